/*
 * Declares a presenter with one load call and a view that shows progress, error dialogs and the
 * list of booking records that comes back.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.contract;

import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenter;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BaseView;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentRecordResultBean;

import java.util.List;

/**
 * 业务预约记录契约类
 */
public interface BusinessAppointmentRecordsContract {

    interface View extends BaseView {

        void showDialogMessage(String dialogMessage);

        void showProgress();

        void hideProgress();

        /**
         * The presenter calls this only with a non-empty list; an empty result calls nothing.
         */
        void showRecordsListData(List<BusinessAppointmentRecordResultBean.ListBean> listData);

    }

    interface Presenter extends BasePresenter {

        void loadData();

    }

}
