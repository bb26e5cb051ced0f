/*
 * Submits a caller-built face registration body and passes the parsed reply or the error message
 * to a listener. The head carries the hosting ParentActivity's version name and saved uid and
 * token, fixed app and city values, and the cached city QR parameter version. The body is not
 * touched here. The request runs on RxJava's I/O scheduler, and the listener is called back on the
 * Android main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Registers the user for face riding (infoRegister).
 */
public class InfoRegisterFaceAction {
    public Activity activity;
    public Inter_InfoRegisterFace inter;

    public interface Inter_InfoRegisterFace {
        void onInfoRegisterFaceSuccess(ArrayList<String> arr);

        void onInfoRegisterFaceFailed(String s);
    }

    public InfoRegisterFaceAction(Activity activity, Inter_InfoRegisterFace inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * All registration data comes from the caller's body, and this method only attaches the
     * session head.
     */
    public void sendAction(InfoRegisterFaceBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The city parameters must already hold a config, as it is dereferenced without a check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").infoRegisterFace(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The Disposable is ignored, so once sent the call cannot be cancelled from
                    // this class.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The reply string is converted by JsonComomUtils.parseJson before
                        // reaching the success callback.
                        inter.onInfoRegisterFaceSuccess(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure callback gets only the exception's message, which may be
                        // null.
                        inter.onInfoRegisterFaceFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
