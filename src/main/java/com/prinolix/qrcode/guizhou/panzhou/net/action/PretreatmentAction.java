/*
 * Sends one pretreatment request for a card code and hands the outcome to the listener given at
 * construction. sendAction builds a request head from the hosting activity's version name and
 * saved login, fixed app and city values, and the cached city QR parameter version. It wraps the
 * card code in a body and subscribes to the client call. The network work runs on RxJava's I/O
 * scheduler, and both callbacks arrive on the Android main thread. A reply string goes through
 * JsonComomUtils.parseJson to the success callback, and an error passes only its message to the
 * failure callback.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Prepares a card for opening (pretreatment).
 */
public class PretreatmentAction {
    public Activity activity;
    /**
     * Receives the result of every sendAction call on the main thread, so it may update views
     * directly.
     */
    public Inter_Pretreatment inter;

    public interface Inter_Pretreatment {
        void onPretreatmentSucces(ArrayList<String> arr);

        void onPretreatmentFaild(String s);
    }

    public PretreatmentAction(Activity activity, Inter_Pretreatment inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String qrcardCode) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or this cast throws ClassCastException before any
        // request is made.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        PretreatmentBody body = new PretreatmentBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").pretreatment(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        inter.onPretreatmentSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for an exception raised without one, and it is
                        // passed on unchanged.
                        inter.onPretreatmentFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
