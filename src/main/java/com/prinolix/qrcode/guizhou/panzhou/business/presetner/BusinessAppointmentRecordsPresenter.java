/*
 * Loads booking records through HttpClient and hands them to the view. Progress is shown before
 * the request and hidden only in onFinished.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.presetner;

import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.HttpClient;
import com.prinolix.qrcode.guizhou.panzhou.business.constant.UrlInterfaceConstants;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.BusinessAppointmentRecordsContract;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentRecordResultBean;

/**
 * 业务预约记录作用声明接口实现类
 */
public class BusinessAppointmentRecordsPresenter extends BasePresenterImp<BusinessAppointmentRecordsContract.View> implements BusinessAppointmentRecordsContract.Presenter {

    /**
     * Registers nothing, so onDestroy only cancels the pending request and drops the view.
     */
    public BusinessAppointmentRecordsPresenter(BusinessAppointmentRecordsContract.View view){
        super(view);
    }

    @Override
    public void onDestroy() {
        // Cancels by the records URL before the view is dropped.
        HttpClient.getInstance().cancel(UrlInterfaceConstants.BUSINESS_APPOINTMENT_RECORDS);
        view = null;
    }

    @Override
    public void loadData() {
        view.showProgress();
        HttpClient.getInstance().businessAppointmentRecords(new CommonCallbackAuthToken<BusinessAppointmentRecordResultBean>() {
            @Override
            public void onTokenFail(String msg) {
                view.showDialogMessage(msg);
            }

            @Override
            public void onSuccess(BusinessAppointmentRecordResultBean data, String msg) {
                // A null or empty list leaves the view as it was, because this contract has no
                // empty-state call.
                if (data.list != null && data.list.size() > 0){
                    view.showRecordsListData(data.list);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                view.showDialogMessage(errorMsg);
            }

            @Override
            public void onFinished() {
                view.hideProgress();
            }
        });
    }
}
