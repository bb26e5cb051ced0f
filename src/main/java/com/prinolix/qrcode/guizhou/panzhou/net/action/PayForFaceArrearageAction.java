/*
 * Sends a caller-built PayforFaceArrearageBody, together with the common request head, to
 * payForFaceArrearage, settling face-riding rides still owed. The raw reply string is parsed by
 * JsonComomUtils and passed to Inter_PayForFaceArrearage, and a failure passes the exception
 * message. The head is rebuilt from the ParentActivity's version name and saved login on every
 * call. Network work runs on an IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Pays the face-riding rides not yet paid (repayWithholdOrder).
 */
public class PayForFaceArrearageAction {
    public Activity activity;
    /**
     * Receives the parsed reply or the error message for each request.
     */
    public Inter_PayForFaceArrearage inter;

    public interface Inter_PayForFaceArrearage {
        void onPayForFaceArrearageSucces(ArrayList<String> arr);

        void onPayForFaceArrearageFaild(String s);
    }

    public PayForFaceArrearageAction(Activity activity, Inter_PayForFaceArrearage inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The body is sent unchanged, so which rides and which amounts it covers is set by the caller.
     */
    public void sendAction(PayforFaceArrearageBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").payForFaceArrearage(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // Parsing happens before the callback, so the screen receives a list
                        // rather than the raw string.
                        inter.onPayForFaceArrearageSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions built without one.
                        inter.onPayForFaceArrearageFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
