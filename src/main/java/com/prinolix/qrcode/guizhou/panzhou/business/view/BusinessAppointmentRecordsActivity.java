/*
 * Shows the user's appointment records in a list. init styles the status bar, sets the title and
 * wires the list adapter with an empty view and a load-more listener, in that order, before asking
 * the presenter to load data. The presenter answers through showRecordsListData, which replaces
 * the whole list and ends load-more, so all records arrive as one page. Progress and message
 * dialogs are shown on the presenter's request.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterActivity;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DialogUtil;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.MyStatusBarUtils;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.BusinessAppointmentRecordsContract;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentRecordResultBean;
import com.prinolix.qrcode.guizhou.panzhou.business.presetner.BusinessAppointmentRecordsPresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.view.adapter.BusinessAppointmentRecordsListAdapter;

import java.util.List;

/**
 * Describe:我的预约记录
 */
public class BusinessAppointmentRecordsActivity extends BasePresenterActivity<BusinessAppointmentRecordsContract.Presenter> implements BusinessAppointmentRecordsContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;

    private LoadingDailog loadingDialog;
    private BusinessAppointmentRecordsListAdapter recordsListAdapter;

    @Override
    protected BusinessAppointmentRecordsContract.Presenter getPresenter() {
        // Base class obtains its presenter here, passing this activity as the contract View.
        return new BusinessAppointmentRecordsPresenter(this);
    }

    @Override
    public void init() {
        initStatusBar();
        showTitleText();
        // The adapter is set up before loadData so it exists when showRecordsListData is called
        // back.
        initRecordsList();
        presenter.loadData();

    }

    //初始化状态栏
    private void initStatusBar() {
        MyStatusBarUtils.changeStatusBar(this, R.color.titleBackgroundBlueColor, llContent);
    }

    //设置标题栏文本
    private void showTitleText() {
        tvTitle.setText("预约记录");
    }

    //初始化记录列表
    private void initRecordsList() {
        // Inflated against the list's parent so layout params resolve, but not attached, because
        // the adapter places it itself.
        View whiteEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, (ViewGroup) rvRecords.getParent(), false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvRecords.setLayoutManager(mLayoutManager);
        // Starts with null data, so the list is empty until the presenter delivers records.
        recordsListAdapter = new BusinessAppointmentRecordsListAdapter(R.layout.item_business_appointment_records, null);
        recordsListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recordsListAdapter.setEnableLoadMore(true);
        // Load-more is bound to rvRecords and reports through onLoadMoreRequested on this
        // activity.
        recordsListAdapter.setOnLoadMoreListener(this, rvRecords);
        rvRecords.setAdapter(recordsListAdapter);
        // Set after the adapter is attached; it is shown whenever the adapter holds no rows,
        // including an empty result.
        recordsListAdapter.setEmptyView(whiteEmptyView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_business_appointment_records;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showRecordsListData(List<BusinessAppointmentRecordResultBean.ListBean> list) {
        // Replaces any previous rows instead of appending, so each delivery is the full record
        // set.
        recordsListAdapter.setNewData(list);
        // Marks the list as fully loaded, so the adapter shows its end state and does not ask for
        // another page.
        recordsListAdapter.loadMoreEnd();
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
    public void showDialogMessage(String msg) {
        DialogUtil.showMessageDialog(this, msg);
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onLoadMoreRequested() {

    }
}
