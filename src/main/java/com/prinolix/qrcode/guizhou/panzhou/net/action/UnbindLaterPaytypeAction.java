/*
 * Sends a caller-built body to cancel a pay way's agreement and reports the parsed reply or error
 * message to a listener. The head holds the ParentActivity's version name and saved login, fixed
 * app and city values, and the cached city QR parameter version. The body is passed through
 * untouched. The call runs on RxJava's I/O scheduler, and results are delivered on the Android
 * main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Cancels the withholding agreement of a pay way (unSignAgreement).
 */
public class UnbindLaterPaytypeAction {
    public Activity activity;
    public Inter_UnbindLaterPaytype inter;

    public interface Inter_UnbindLaterPaytype {
        void onUnbindLaterPaytypeSucces(ArrayList<String> arr);

        void onUnbindLaterPaytypeFaild(String s);
    }

    public UnbindLaterPaytypeAction(Activity activity, Inter_UnbindLaterPaytype inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The body is sent as built by the caller, so identifying which pay way to cancel is the
     * caller's job.
     */
    public void sendAction(UnBindPaytypeBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The hosting activity must be a ParentActivity, or each of these casts throws
        // ClassCastException.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The config is read from the cached parameters without a check, so it must be loaded
        // first.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").unbindLaterPaytype(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // JsonComomUtils.parseJson turns the reply string into the list handed to
                        // the listener.
                        inter.onUnbindLaterPaytypeSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport or conversion failure is reduced to its message, which
                        // may be null.
                        inter.onUnbindLaterPaytypeFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
