/*
 * Declares the view and presenter sides of a time-slot picker. The view hands over its argument
 * Bundle and renders a row of dates, a slot list, and loading, empty or error states. The
 * presenter answers taps on dates and slots and exposes the current choice.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.contract;

import android.os.Bundle;

import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BaseView;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.DateAndDayOfWeekBean;

import java.util.List;

/**
 * 预约换卡——选择预约时间
 */
public interface SelectAppointmentTimeDialogContract {

    interface View extends BaseView{

        Bundle getViewArgument();

        void showDateAndDayOfWeekText(List<DateAndDayOfWeekBean> dateOfWeekBeans);

        void showTimeListData(List<AppointmentTimeListBean.ListBean> timeListData);

        void showErrorView(String errorMessage);

        void showEmptyView();

        void showProgressView();

        /**
         * Takes the chosen date and slot text as a pair.
         */
        void changeTimeListCheckedStatus(String selectedDate,String selectedTime);

        void showDialogMessage(String dialogMessage);

    }

    interface Presenter extends BasePresenter{

        void initDateOfWeek();

        String getSelectedTime();

        String getSelectedData();

        void clickTimeItem(AppointmentTimeListBean.ListBean timeBeansItem);

        void checkedDate(int position);

    }

}
