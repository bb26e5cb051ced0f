/*
 * Sends a caller-built body to close the ride-code service, and hands the parsed reply or the
 * error message to a listener. sendAction fills only the head: the hosting ParentActivity's
 * version name and saved uid and token, fixed app and city values, and the cached city QR
 * parameter version. The request runs on RxJava's I/O scheduler. Both callbacks are delivered on
 * the Android main thread, so the listener may touch views.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Closes the ride-code service (unRegister).
 */
public class UnRegisterQrcodeAction {
    public Activity activity;
    public Inter_unRegisterQrcode inter;

    public interface Inter_unRegisterQrcode {
        void onUnRegisterQrcodeSuccess(ArrayList<String> arr);

        void onUnRegisterQrcodeFailed(String s);
    }

    public UnRegisterQrcodeAction(Activity activity, Inter_unRegisterQrcode inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The body's contents are entirely the caller's, since this method sends it without reading or
     * changing it.
     */
    public void sendAction(UnRegisterQrcodeBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // City parameters must be loaded, with a config present, before this is called, because
        // the config is used without a check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").unRegisterQrcode(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // A reply passes through JsonComomUtils.parseJson, and the resulting list
                        // goes to the success callback.
                        inter.onUnRegisterQrcodeSuccess(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception's message, possibly null, reaches the listener.
                        inter.onUnRegisterQrcodeFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
