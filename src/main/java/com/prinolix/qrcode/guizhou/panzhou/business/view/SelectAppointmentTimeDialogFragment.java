/*
 * Shows a bottom-anchored dialog for picking an appointment: seven radio buttons choose a day, and
 * a list below them chooses a time slot on that day. The presenter built in getPresenter drives
 * everything through the View callbacks. It fills the day labels, pushes slot lists or placeholder
 * states into the adapter, and receives the day index or the tapped slot. The adapter's two
 * selection fields are shared state: they are seeded from the presenter and updated in
 * changeTimeListCheckedStatus, and they decide which row shows the selected mark.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterDialogFragment;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DialogUtil;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.SelectAppointmentTimeDialogContract;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.DateAndDayOfWeekBean;
import com.prinolix.qrcode.guizhou.panzhou.business.presetner.SelectAppointmentTimeDialogPresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.view.adapter.BusinessAppointTimeSelectAdapter;

import java.util.List;

public class SelectAppointmentTimeDialogFragment extends BasePresenterDialogFragment<SelectAppointmentTimeDialogContract.Presenter> implements SelectAppointmentTimeDialogContract.View, BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_date_1)
    RadioButton rbDate1;
    @BindView(R.id.rb_date_2)
    RadioButton rbDate2;
    @BindView(R.id.rb_date_3)
    RadioButton rbDate3;
    @BindView(R.id.rb_date_4)
    RadioButton rbDate4;
    @BindView(R.id.rb_date_5)
    RadioButton rbDate5;
    @BindView(R.id.rb_date_6)
    RadioButton rbDate6;
    @BindView(R.id.rb_date_7)
    RadioButton rbDate7;
    @BindView(R.id.rg_date)
    RadioGroup rgDate;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    private BusinessAppointTimeSelectAdapter timeSelectAdapter;
    //placeholder View
    private View emptyView;
    private View progressView;
    private View errorView;

    @Override
    protected SelectAppointmentTimeDialogContract.Presenter getPresenter() {
        return new SelectAppointmentTimeDialogPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialog_select_appointment_time;
    }

    /**
     * The order matters: the placeholders and the adapter must exist before the presenter can
     * report, and the listener is registered before rbDate1 is checked so that check can reach
     * presenter.checkedDate(0).
     */
    @Override
    public void init() {
        initProgressEmptyErrorView();
        initTimeList();
        initEvent();
        presenter.initDateOfWeek();
        rbDate1.setChecked(true);
    }

    private void initProgressEmptyErrorView() {
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the adapter, not the parent, hosts these views.
        progressView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_progress, (ViewGroup) rvTime.getParent(), false);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, (ViewGroup) rvTime.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_error, (ViewGroup) rvTime.getParent(), false);
    }

    private void initTimeList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvTime.setLayoutManager(manager);
        timeSelectAdapter = new BusinessAppointTimeSelectAdapter(R.layout.item_select_appointment_time, null);
        // Seeding from the presenter lets a previously chosen day and slot show as marked when the
        // list first binds.
        timeSelectAdapter.selectedSubscribeTime = presenter.getSelectedTime();
        timeSelectAdapter.selectedDateStr = presenter.getSelectedData();
        timeSelectAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        timeSelectAdapter.setOnItemClickListener(this);
        rvTime.setAdapter(timeSelectAdapter);
    }

    private void initEvent() {
        rgDate.setOnCheckedChangeListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, once the dialog and its window exist, so the width, gravity and
        // animation take effect.
        fullWidthAndBottom();
    }

    private void fullWidthAndBottom() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp == null)
            return;
        // A transparent window background leaves only the layout's own drawing visible around the
        // sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = ScreenUtils.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogWindowAnimation;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the same adapter, so getItem returns the tapped slot; the dialog
        // then closes without waiting for the presenter.
        presenter.clickTimeItem(timeSelectAdapter.getItem(position));
        dismiss();
    }

    @Override
    public void showTimeListData(List<AppointmentTimeListBean.ListBean> list) {
        timeSelectAdapter.setNewData(list);
        // Returns to the top so a newly loaded day starts at its first slot, not at the previous
        // day's scroll offset.
        rvTime.scrollToPosition(0);
    }

    @Override
    public void showDateAndDayOfWeekText(List<DateAndDayOfWeekBean> list) {
        // The list needs at least seven entries: index i labels rbDate(i+1), so entry 0 goes on
        // rbDate1 and entry 6 on rbDate7.
        rbDate1.setText(list.get(0).dateAndDayOfWeekStr);
        rbDate2.setText(list.get(1).dateAndDayOfWeekStr);
        rbDate3.setText(list.get(2).dateAndDayOfWeekStr);
        rbDate4.setText(list.get(3).dateAndDayOfWeekStr);
        rbDate5.setText(list.get(4).dateAndDayOfWeekStr);
        rbDate6.setText(list.get(5).dateAndDayOfWeekStr);
        rbDate7.setText(list.get(6).dateAndDayOfWeekStr);
    }

    @Override
    public void showProgressView() {
        // Data is cleared first because the adapter shows its empty view only while it has no
        // items.
        timeSelectAdapter.setNewData(null);
        timeSelectAdapter.setEmptyView(progressView);
    }

    @Override
    public void showEmptyView() {
        timeSelectAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showErrorView(String message) {
        timeSelectAdapter.setNewData(null);
        timeSelectAdapter.setEmptyView(errorView);
    }

    @Override
    public void showDialogMessage(String message) {
        DialogUtil.showMessageDialog(mContext, message);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to a zero-based day index, for example rb_date_3 to 2. Any other id,
        // including the -1 reported when the group is cleared, is ignored.
        switch (checkedId) {
            case R.id.rb_date_1:
                presenter.checkedDate(0);
                break;
            case R.id.rb_date_2:
                presenter.checkedDate(1);
                break;
            case R.id.rb_date_3:
                presenter.checkedDate(2);
                break;
            case R.id.rb_date_4:
                presenter.checkedDate(3);
                break;
            case R.id.rb_date_5:
                presenter.checkedDate(4);
                break;
            case R.id.rb_date_6:
                presenter.checkedDate(5);
                break;
            case R.id.rb_date_7:
                presenter.checkedDate(6);
                break;
            default:
                break;
        }
    }


    @Override
    public void changeTimeListCheckedStatus(String dateStr, String subscribeTime) {
        // The comparison ignores case. The adapter fields change only when the date or the time
        // differs, and the dialog is dismissed in either case. dateStr and subscribeTime must be
        // non-null.
        if (!dateStr.equalsIgnoreCase(timeSelectAdapter.selectedDateStr) || !subscribeTime.equalsIgnoreCase(timeSelectAdapter.selectedSubscribeTime)) {
            timeSelectAdapter.selectedDateStr = dateStr;
            timeSelectAdapter.selectedSubscribeTime = subscribeTime;
        }

        dismiss();
    }

    @Override
    public Bundle getViewArgument() {
        // Hands the fragment's arguments to the presenter; this is null if none were set.
        return getArguments();
    }
}
