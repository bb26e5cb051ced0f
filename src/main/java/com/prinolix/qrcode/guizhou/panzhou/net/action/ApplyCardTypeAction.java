/*
 * Fetches the list of card types from the QR code server and hands the parsed reply to a callback.
 * The constructor reads the stored QR parameter info from the hosting ParentActivity into a
 * LoadQrcodeParamBean. sendAction then puts that bean's parameter version into the request head,
 * so the activity must be a ParentActivity. The request runs on the RxJava io scheduler, and
 * results are delivered on the Android main thread, where the callback runs.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.business.common.util.DateTimeFormatUtil;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ApplyCardTypeAction {

    public Inter_CardTypeCallBack inter;
    public Activity activity;
    /**
     * Replaced in the constructor by the result of parseAllInfo; this empty bean is only the
     * starting value passed into it.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public ApplyCardTypeAction(Activity activity, Inter_CardTypeCallBack inter) {
        this.inter = inter;
        this.activity = activity;
        // The cast requires a ParentActivity; any other Activity throws ClassCastException here.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }


    public void sendAction() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCurrentTime(DateTimeFormatUtil.getCurrentDateTime2());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        // The card type query sends an empty object as its body; only the head carries user,
        // version and time data.
        Object body = new Object();
        QrcodeRequest.Companion.getInstance("https://mobile-qrcode.example/AppServer/").queryCardTypeList(head, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final Ack getinfo) {
                // The Ack is serialized back to JSON with Gson so that the same parseJson helper
                // used for raw string replies can flatten it into a list of strings.
                ArrayList<String> info = JsonComomUtils.parseJson(new Gson().toJson(getinfo));
                inter.onSuccess(info);
            }

            @Override
            public void onError(final Throwable e) {
                // Only the throwable's message is passed on, and it may be null.
                inter.onFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public interface Inter_CardTypeCallBack {
        void onSuccess(ArrayList<String> getinfo);

        void onFailed(String msg);
    }
}
