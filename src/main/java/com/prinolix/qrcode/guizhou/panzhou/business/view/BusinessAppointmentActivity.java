/*
 * Provides the booking form where the user enters name, ID card number and phone, and picks a
 * business type and a time slot. Work is delegated to BusinessAppointmentPresenter. On init it
 * styles the status bar, sets the titles and shows a non-cancelable notice. Clicks on bound views
 * all go through onViewClicked. The presenter opens the time dialog by calling
 * showSelectTimeDialog, and the type list lives in a lazily built PopupWindow whose selection is
 * reported back to the presenter. A successful booking leads through a dialog to the records
 * screen.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterActivity;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DialogUtil;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.MyStatusBarUtils;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.BusinessAppointmentContract;
import com.prinolix.qrcode.guizhou.panzhou.business.presetner.BusinessAppointmentPresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.view.adapter.BusinessAppointTypeChooseAdapter;
import com.prinolix.qrcode.guizhou.panzhou.view.AlertDialog;

/**
 * Describe:业务预约
 */
public class BusinessAppointmentActivity extends BasePresenterActivity<BusinessAppointmentContract.Presenter> implements BusinessAppointmentContract.View,
        BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_type)
    TextView tvType;

    private LoadingDailog loadingDialog;
    //业务类型的选择弹框
    private PopupWindow popType;
    //选择类数据的适配器
    private BusinessAppointTypeChooseAdapter typeAdapter;

    @Override
    protected BusinessAppointmentContract.Presenter getPresenter() {
        // Base class obtains its presenter here, passing this activity as the contract View.
        return new BusinessAppointmentPresenter(this);
    }

    @Override
    public void init() {
        initStatusBar();
        showTitleText();
        // The notice cannot be dismissed by back or an outside tap, only by its button, and it
        // appears every time init runs.
        showBusinessInformationDialog();
    }

    //初始化状态栏
    private void initStatusBar() {
        MyStatusBarUtils.changeStatusBar(this, R.color.titleBackgroundBlueColor, llContent);
    }

    //设置标题栏文本
    private void showTitleText() {
        tvTitle.setText("业务预约");
        tvTitleRight.setText("预约记录");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_business_appointment;
    }

    @OnClick({R.id.tv_submit, R.id.iv_back, R.id.tv_appoint_time, R.id.tv_type, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Input is trimmed but not checked in this class; the raw strings go straight to
                // clickSubmit.
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                this.presenter.clickSubmit(name, idCard, phoneNumber);
                break;
            case R.id.tv_appoint_time:
                // The presenter decides what to pass and calls back showSelectTimeDialog with the
                // arguments bundle.
                this.presenter.clickAppointTime();
                break;
            case R.id.tv_title_right:
                ActivityUtils.startActivity(BusinessAppointmentRecordsActivity.class);
                break;
            case R.id.tv_type:
                // Built on first tap rather than in init because its width comes from
                // tvType.getWidth(), which is only nonzero once the layout has been measured.
                if (popType == null) {
                    initTypeChoosePopWindow();
                }
                // The 40dp x offset matches the 40dp taken off the popup width, so the popup's
                // right edge lines up with tvType's. For example, a 300px tvType at 3x density
                // gives a popup 300 - 120 = 180px wide, starting 120px in.
                popType.showAsDropDown(tvType, SizeUtils.dp2px(40), 0);
                break;
        }
    }

    @Override
    public void showSelectTimeDialog(Bundle bundle) {
        SelectAppointmentTimeDialogFragment dialog = new SelectAppointmentTimeDialogFragment();
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        // The fragment is added under the tag "123".
        dialog.show(getSupportFragmentManager(), "123");
    }

    @Override
    public void showSubscribeDateTime(String subscribeDateTime) {
        tvAppointTime.setText(subscribeDateTime);

    }

    @Override
    public void showDialogMessage(String msg) {
        DialogUtil.showMessageDialog(this, msg);
    }

    @Override
    public void showProgress() {
        // One loading dialog is created lazily and reused for every show and hide.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.getLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showBusinessAppointmentSuccessDialog(String msg) {
        // Not cancelable, so the user must press the button, which opens the records screen and
        // finishes this form.
        new AlertDialog(this).builder().setCancelable(false).setTitle("预约结果").setMsg(msg).setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(BusinessAppointmentRecordsActivity.class);
                BusinessAppointmentActivity.this.finish();
            }
        }).show();

    }


    //业务信息
    private void showBusinessInformationDialog() {
        new AlertDialog(this).builder().setCancelable(false).setTitle("业务预约须知").setMsg("您可提前1周进行分时段业务预约，须在预约时间前15分钟到达示例大楼一楼IC卡服务中心（示例路1号），服务热线000-0000000，请携带有效证件凭预约记录办理相关业务。" +
                "疫情期间，请尽量按照预约时间错峰办理，减少排队时间，避免人员扎堆，谢谢合作！").setPositiveButton("我知道了", null).show();
    }

    //预约类型选择弹框
    private void initTypeChoosePopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_business_appoint_type_list, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_type);
        recyclerView.setBackgroundResource(R.color.transparency);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes its rows from the presenter at build time; because the popup is built
        // once, later changes to that data are not read again here.
        typeAdapter = new BusinessAppointTypeChooseAdapter(presenter.getTypeData());
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this);
        popType = new PopupWindow(view, tvType.getWidth() - SizeUtils.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while shown.
        popType.setFocusable(true);
        popType.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.business_appoint_type_background));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The popup closes on every tap, including a tap on the row that is already checked.
        popType.dismiss();
        // Only a change of row notifies the presenter and redraws the list to move the check mark,
        // so repeated taps on the same type do nothing more.
        if (typeAdapter.checkedPosition != position) {
            typeAdapter.checkedPosition = position;
            presenter.clickTypeItem(position);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTypeName(String name) {
        // Called back by the presenter after clickTypeItem to show the chosen type's name.
        tvType.setText(name);
    }
}
