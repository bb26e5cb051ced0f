/*
 * Sends a caller-filled CardNewApplyRequstBody, together with the common request head, to
 * cardNewApply and reports through NewCardAppluCallBack. Every Ack reply, success or refusal
 * alike, is written back to JSON with Gson, parsed and passed to newCardApplySuccess, so the
 * screen must read the response code from the list. Only transport or conversion errors reach
 * newCardApplyFailed. Network work runs on an IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody;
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
 * Sends a new-card or reissue application (cardNewApply).
 */
public class NewCardApplyAction {
    public Activity activity;
    public NewCardAppluCallBack inter;

    public interface NewCardAppluCallBack {
        void newCardApplySuccess(ArrayList<String> arr);

        void newCardApplyFailed(String s);
    }

    public NewCardApplyAction(Activity activity, NewCardAppluCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * Named sendNewCardApply rather than sendAction; the body, which covers both new cards and
     * reissues, is sent as given.
     */
    public void sendNewCardApply(CardNewApplyRequstBody body) {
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
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").cardNewApply(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack reply) {
                        // No check on the Ack's code is made here; the parsed list carries it.
                        inter.newCardApplySuccess(JsonComomUtils.parseJson(new Gson().toJson(reply)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions that carry none.
                        inter.newCardApplyFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
