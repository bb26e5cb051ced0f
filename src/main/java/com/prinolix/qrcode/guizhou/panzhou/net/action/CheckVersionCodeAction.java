/*
 * Asks the server whether a newer app version exists and passes the parsed answer, or the error
 * message, to the Inter_CheckVersioninfo given at construction. Each sendAction call builds a
 * fresh request head from the hosting ParentActivity's version name and saved login, so a token
 * changed since the last call is picked up. The request runs on an IO thread, and both callbacks
 * arrive on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Asks the backend for the latest version of the app (versionCheck).
 */
public class CheckVersionCodeAction {
    public Activity activity;
    /**
     * Receives the outcome of each request: the parsed reply list on success, or the exception's
     * message on failure.
     */
    public Inter_CheckVersioninfo inter;

    public interface Inter_CheckVersioninfo {
        void onCheckVersionSucces(ArrayList<String> arr);

        void onCheckVersionFaild(String s);
    }

    public CheckVersionCodeAction(Activity activity, Inter_CheckVersioninfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or this cast throws ClassCastException; the same
        // cast supplies the uid and token below.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The version is read straight from the loaded city parameters, so LoadQrcodeParamAction
        // is expected to have succeeded first; of these actions only MessageOnlineAction checks
        // for a missing config.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it, so the screen may touch its views directly.
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").versionCheck(head)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        inter.onCheckVersionSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for exceptions built without a message, so the
                        // failure callback must accept null.
                        inter.onCheckVersionFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
