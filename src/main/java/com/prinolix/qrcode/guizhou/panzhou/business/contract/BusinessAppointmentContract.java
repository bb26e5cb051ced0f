/*
 * Pairs the booking form's view, which only renders messages, progress and the chosen values, with
 * its presenter, which takes the form's clicks and raw input.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.contract;

import android.os.Bundle;

import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BaseView;

import java.util.List;

/**
 * 业务预约作用声明契约类
 */
public interface BusinessAppointmentContract {

    interface View extends BaseView {

        void showDialogMessage(String dialogMessage);

        void showSelectTimeDialog(Bundle args);

        void showSubscribeDateTime(String dateTime);

        void showTypeName(String businessTypeStr);

        void showProgress();

        void hideProgress();

        void showBusinessAppointmentSuccessDialog(String dialogMessage);
    }

    interface Presenter extends BasePresenter {

        /**
         * Labels for the type picker; clickTypeItem takes an index into this list.
         */
        List<String> getTypeData();

        void clickTypeItem(int position);

        void clickAppointTime();

        /**
         * Takes the form fields as typed, while the business type and time come from earlier
         * clicks.
         */
        void clickSubmit(String name, String idCardNumber, String phoneNumber);

    }

}
