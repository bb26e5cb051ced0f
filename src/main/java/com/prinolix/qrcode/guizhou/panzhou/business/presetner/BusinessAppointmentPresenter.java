/*
 * Drives the business booking form. It keeps the chosen business type and the date/time slot in
 * fields, checks the form in a fixed order on submit, sends the booking through HttpClient, and
 * shows either an error or a success text. The date and time arrive as an AppointmentDateTimeEvent
 * on the default EventBus, so the presenter registers itself when it is built and unregisters in
 * onDestroy. getTypeData must run before clickTypeItem, because clickTypeItem reads the list that
 * getTypeData builds.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.presetner;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.prinolix.qrcode.guizhou.panzhou.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.guizhou.panzhou.business.common.http.HttpClient;
import com.prinolix.qrcode.guizhou.panzhou.business.constant.CommonKeyConstants;
import com.prinolix.qrcode.guizhou.panzhou.business.contract.BusinessAppointmentContract;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentResultBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.event.AppointmentDateTimeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业务预约契约实现类
 */
public class BusinessAppointmentPresenter extends BasePresenterImp<BusinessAppointmentContract.View> implements BusinessAppointmentContract.Presenter {

    private List<String> typeData;
    /**
     * Null until a real type is picked: position 1 gives "01" and position 2 gives "02".
     */
    private String businessType;
    private String businessTypeStr;
    /**
     * Both start empty, so clickAppointTime never puts null into the Bundle and clickSubmit can
     * test for "not chosen" with isEmpty.
     */
    private String subscribeDate = "";
    private String subscribeTime ="";

    public BusinessAppointmentPresenter(BusinessAppointmentContract.View view) {
        super(view);
        // Registering needs at least one @Subscribe method in the class, and onMessageEvent
        // provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before view is cleared stops onMessageEvent, which does not check view,
        // from running on a null view.
        EventBus.getDefault().unregister(this);
        this.view = null;
    }

    @Override
    public List<String> getTypeData() {
        if (typeData == null) {
            typeData = new ArrayList<>();
            // Index 0 is a prompt, not a type, so choosing it clears businessType and makes submit
            // stop at the first check.
            typeData.add("请选择业务类型");
            typeData.add("学生卡业务");
            typeData.add("老年卡业务");
        }
        return typeData;
    }

    @Override
    public void clickTypeItem(int position) {

        switch (position) {
            case 0:
                businessType = null;
                break;
            case 1:
                businessType = "01";
                break;
            case 2:
                businessType = "02";
                break;
            default:
                break;
        }
        // Runs for every position; for example, position 2 stores and shows the third label. The
        // list holds only indexes 0 to 2.
        businessTypeStr = typeData.get(position);
        view.showTypeName(businessTypeStr);
    }

    @Override
    public void clickAppointTime() {
        Bundle args = new Bundle();
        args.putString(CommonKeyConstants.SUBSCRIBE_DATE,subscribeDate);
        args.putString(CommonKeyConstants.SUBSCRIBE_TIME,subscribeTime);
        view.showSelectTimeDialog(args);
    }

    @Override
    public void clickSubmit(String name, String idCardNumber, String phoneNumber) {
        if (TextUtils.isEmpty(businessType)){
            view.showDialogMessage("请选择业务类型");
            return;
        }

        if (TextUtils.isEmpty(name)){
            view.showDialogMessage("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCardNumber)){
            view.showDialogMessage("请输入身份证号码");
            return;
        }

        // Accepts the number if it matches either the 15-character or the 18-character ID form.
        if (!RegexUtils.isIDCard15(idCardNumber) && !RegexUtils.isIDCard18(idCardNumber)){
            view.showDialogMessage("请输入正确的身份证号码");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)){
            view.showDialogMessage("请输入手机号码");
            return;
        }

        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            view.showDialogMessage("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(subscribeDate) || TextUtils.isEmpty(subscribeTime)){
            view.showDialogMessage("请选择预约时间");
            return;
        }

        // Progress is hidden only in onFinished, not in the separate outcome callbacks. An answer
        // that comes after onDestroy has cleared view is dropped; the booking itself goes on.
        view.showProgress();
        HttpClient.getInstance().submitBusinessAppointment(businessType ,subscribeDate, subscribeTime, name, idCardNumber, phoneNumber, new CommonCallbackAuthToken<BusinessAppointmentResultBean>() {
            @Override
            public void onTokenFail(String msg) {
                if (view == null) return;
                view.showDialogMessage(msg);
            }

            @Override
            public void onSuccess(BusinessAppointmentResultBean data, String msg) {
                if (view == null) return;
                String dialogText;
                // The text reads subscribeDate, subscribeTime and businessTypeStr when the answer
                // arrives, not when the request was sent. Only "01" gets the student text, and
                // every other value gets the senior text.
                if (businessType.equals("01")){
                    dialogText = "您已成功预约"+subscribeDate+"  "+subscribeTime+"的"+businessTypeStr+"，序号"+data.subscribeNo+"，小学生、初中生请携带学生公交卡;高中生请携带学生公交卡和学生证，学生卡年审家长可代办。请提前15分钟到达示例市示范路1号服务中心办理该业务,谢谢合作!";
                } else{
                    dialogText = "您已成功预约"+subscribeDate+"  "+subscribeTime+"的"+businessTypeStr+"，序号"+data.subscribeNo+"，请持卡本人携带老年公交卡和身份证或老年优待证,提前15分钟到达示例市示范路1号服务中心办理该业务,谢谢合作!";
                }

                view.showBusinessAppointmentSuccessDialog(dialogText);
            }

            @Override
            public void onFailed(String errorMsg) {
                if (view == null) return;
                view.showDialogMessage(errorMsg);
            }

            @Override
            public void onFinished() {
                if (view == null) return;
                view.hideProgress();
            }
        });
    }


    /**
     * ThreadMode.MAIN delivers on the UI thread whichever thread posts, so the view is updated
     * directly. The shown text joins date and time with two spaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppointmentDateTimeEvent event){
        subscribeDate = event.selectedDate;
        subscribeTime = event.selectedTime;
        view.showSubscribeDateTime(subscribeDate+"  "+subscribeTime);
    }
}
