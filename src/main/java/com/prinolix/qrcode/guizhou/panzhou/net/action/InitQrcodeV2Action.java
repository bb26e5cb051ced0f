/*
 * Sends a card's qrcardCode, together with the common request head, to pullQrCodeV2 and passes the
 * parsed reply or the error message to the screen. Its callback interface extends the first
 * version's Inter_initqrcode without adding any methods, so an implementation of this one is also
 * accepted wherever the older type is expected. The head is rebuilt on every call, the network
 * work runs on an IO thread, and both callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pulls a fresh ride code for a card (pullQrCodeV2).
 */
public class InitQrcodeV2Action {
    public Activity activity;
    /**
     * Typed to the V2 interface; onInitqrcodeSucces and onInitqrcodeFaild are inherited from the
     * first version's interface.
     */
    public Inter_initqrcode inter;

    /** The callback of the first version's pull, shared. */
    public interface Inter_initqrcode extends InitQrcodeAction.Inter_initqrcode {
    }

    public InitQrcodeV2Action(Activity activity, Inter_initqrcode inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The card code is copied into the body unchanged, and one call pulls one code.
     */
    public void sendAction(String qrcardCode) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or these casts throw ClassCastException.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        PullQrcodeV2RequestBody body = new PullQrcodeV2RequestBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").pullQrCodeV2(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The raw reply string is parsed by JsonComomUtils before the screen sees
                        // it.
                        inter.onInitqrcodeSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions that carry none.
                        inter.onInitqrcodeFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
