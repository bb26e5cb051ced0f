/*
 * Queries the server's userCardQuery call by card type and ID number and passes the parsed reply
 * to a callback. The constructor loads the stored QR parameter bean from the hosting
 * ParentActivity. sendAction puts that bean's parameter version and the current time into the
 * request head, alongside the login uid and token. Rx runs the request on the io scheduler and
 * delivers results on the main thread, where both callback methods run.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UserCardQueryBody;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DateTimeFormatUtil;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CheckCardAction {

    public CheckCallBack checkCallBack;
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    /**
     * The cast requires a ParentActivity; any other Activity throws ClassCastException here.
     */
    public CheckCardAction(Activity activity, CheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String cardType, String idCard, String name, String phone) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCurrentTime(DateTimeFormatUtil.getCurrentDateTime2());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        // The body carries only the card type and ID number; the user's uid and token travel in
        // the head.
        UserCardQueryBody body = new UserCardQueryBody();
        body.setCardType(cardType);
        body.setIDCard(idCard);
        QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").userCardQuery(head, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Ack info) {
                // The Ack is serialized back to JSON with Gson so that parseJson, which works on
                // JSON strings, can flatten it into a list; the callback receives that list rather
                // than the Ack.
                ArrayList<String> list = JsonComomUtils.parseJson(new Gson().toJson(info));
                checkCallBack.onCheckCardSuccess(list);
            }

            @Override
            public void onError(final Throwable e) {
                // Only the throwable's message reaches the callback, and it may be null.
                checkCallBack.onCheckCardFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Both methods are called on the main thread because of observeOn.
     */
    public interface CheckCallBack {
        void onCheckCardSuccess(ArrayList<String> getinfo);

        void onCheckCardFailed(String msg);
    }
}
