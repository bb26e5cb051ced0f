/*
 * Drives a dialog for picking an appointment day and time slot. The constructor reads the
 * preselected date and time from the view's arguments into two fields. initDateOfWeek then builds
 * seven day entries starting today, once, and hands them to the view. checkedDate fetches the
 * slots for a tapped day through HttpClient and stamps each slot with that date. clickTimeItem
 * posts an AppointmentDateTimeEvent over EventBus unless the slot is full, and onDestroy cancels
 * the pending slot request and drops the view.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.presetner;

import android.os.Bundle;

import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.HttpClient;
import com.prinolix.qrcode.guizhou.panzhou.business.constant.UrlInterfaceConstants;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.SelectAppointmentTimeDialogContract;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.DateAndDayOfWeekBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.event.AppointmentDateTimeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:时段业务预约-选择时间的Dialog的Present
 */
public class SelectAppointmentTimeDialogPresenter extends BasePresenterImp<SelectAppointmentTimeDialogContract.View> implements SelectAppointmentTimeDialogContract.Presenter {


    //一周中的日期和(今日、周几)
    private List<DateAndDayOfWeekBean> dateAndDayOfWeekBeans;
    //一周的日期
    private String[] dayOfWeekStrList = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Selected day as "yyyy-MM-dd"; starts from the "subscribeDate" argument and is replaced by
     * each checkedDate call.
     */
    private String checkedDateStr;
    /**
     * Selected slot; starts from the "subscribeTime" argument and changes only when a non-full
     * slot is tapped.
     */
    private String checkedSubscribeTime;


    public SelectAppointmentTimeDialogPresenter(SelectAppointmentTimeDialogContract.View view) {
        super(view);
        // Called after super(view) and reads the arguments through the inherited view field.
        getPutData();
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight slot-list request so its callbacks do not reach a view that is
        // being torn down.
        HttpClient.getInstance().cancel(UrlInterfaceConstants.APPOINTMENT_TIME_LIST);
        view = null;
    }


    //取得获取到的数据
    private void getPutData() {
        Bundle bundle = view.getViewArgument();
        this.checkedDateStr = bundle.getString("subscribeDate");
        this.checkedSubscribeTime = bundle.getString("subscribeTime");
    }

    @Override
    public void initDateOfWeek() {
        // The seven days are built on the first call only; later calls reuse the same list, even
        // if the calendar day has since changed.
        if (dateAndDayOfWeekBeans == null) {
            //初始化日期
            dateAndDayOfWeekBeans = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());
            for (int i = 0; i < 7; i++) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                // dayOfWeekStrList from 周日. For example, Wednesday gives 4 - 1 = 3, which is 周三.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                String date = format.format(calendar.getTime());
                DateAndDayOfWeekBean dateAndWeatherBean = new DateAndDayOfWeekBean();
                dateAndWeatherBean.dateStr = date;
                // substring(5) drops the "yyyy-" prefix and leaves "MM-dd". The first entry is
                // always labelled 今日 instead of its weekday name.
                String dateAndDayOfWeekStr = date.substring(5, date.length()) + " （" + (i == 0 ? "今日" : dayOfWeekStrList[dayOfWeek]) + "）";
                dateAndWeatherBean.dateAndDayOfWeekStr = dateAndDayOfWeekStr;
                dateAndDayOfWeekBeans.add(dateAndWeatherBean);
                // Adding to DAY_OF_YEAR rolls over month and year ends, so the seven days stay
                // consecutive.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        //设置界面数据
        view.showDateAndDayOfWeekText(dateAndDayOfWeekBeans);

    }

    @Override
    public void checkedDate(final int position) {
        this.view.showProgressView();
        // position must fall within 0 to 6. The field is set before the request because the
        // success callback reads it when the response arrives.
        checkedDateStr = dateAndDayOfWeekBeans.get(position).dateStr;
        HttpClient.getInstance().appointmentTimeList(checkedDateStr, new CommonCallbackAuthToken<AppointmentTimeListBean>() {
            @Override
            public void onTokenFail(String msg) {
                SelectAppointmentTimeDialogPresenter.this.view.showDialogMessage(msg);
                SelectAppointmentTimeDialogPresenter.this.view.showErrorView(msg);
            }

            @Override
            public void onSuccess(AppointmentTimeListBean data, String responseContent) {
                // The null check comes first so size() is never called on a missing list. The
                // list, even when null or empty, is still passed to showTimeListData below.
                if (null == data.list || data.list.size() <= 0) {
                    view.showEmptyView();

                } else {
                    for (AppointmentTimeListBean.ListBean item : data.list) {
                        item.dateStr = checkedDateStr;
                    }
                }
                SelectAppointmentTimeDialogPresenter.this.view.showTimeListData(data.list);
            }

            @Override
            public void onFailed(String errorMsg) {
                view.showErrorView(errorMsg);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void clickTimeItem(AppointmentTimeListBean.ListBean listBean) {
        // Full slots only trigger a message. Otherwise the event carries the current date, which
        // may still be the one from the arguments if no day was tapped.
        if (!listBean.fullFlag) {
            this.checkedSubscribeTime = listBean.subscribeTime;
            EventBus.getDefault().post(new AppointmentDateTimeEvent(checkedDateStr, checkedSubscribeTime));
        } else {
            this.view.showDialogMessage("该时段已约满");
        }

    }

    @Override
    public String getSelectedData() {
        return checkedDateStr;
    }

    @Override
    public String getSelectedTime() {
        return checkedSubscribeTime;
    }


}
