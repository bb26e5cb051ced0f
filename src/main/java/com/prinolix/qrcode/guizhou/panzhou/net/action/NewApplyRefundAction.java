/*
 * Sends an order id, together with the common request head, to cardNewApplyRefund and splits the
 * Ack reply three ways. A success passes only its data object. A refused Ack passes its response
 * code together with the whole Ack, written back to JSON with Gson and parsed. A transport or
 * conversion error passes the exception message. Network work runs on an IO thread, and every
 * callback runs on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Cancels a new-card application and refunds its fee (cardNewApplyRefund).
 */
public class NewApplyRefundAction {
    public Activity activity;
    public Inter_refundnewcard inter;

    /**
     * For each request, exactly one of the three methods is called: success, refusal or error.
     */
    public interface Inter_refundnewcard {
        void onQueryNewApplyRefundSucces(JsonObject data);

        /**
         * Gets the response code as its own argument, so the screen can branch on it without
         * searching the parsed list, which still holds the full reply.
         */
        void newQueryNewApplyRefundError(String respCode, ArrayList<String> arr);

        void onQueryNewApplyRefundFaild(String s);
    }

    public NewApplyRefundAction(Activity activity, Inter_refundnewcard inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The order id is copied into the body unchanged; nothing checks it here.
     */
    public void sendAction(String orderId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        NewCardRefundBody body = new NewCardRefundBody();
        body.setOrderId(orderId);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").cardNewApplyRefund(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack ack) {
                        // The Ack's own success flag decides the branch. The HTTP request itself
                        // has already succeeded by the time onNext runs.
                        if (ack.isSuccess()) {
                            inter.onQueryNewApplyRefundSucces(ack.getData());
                        } else {
                            // The whole Ack, not just its data, is serialized, so its message and
                            // code also reach the list.
                            inter.newQueryNewApplyRefundError(ack.getRespCode(), JsonComomUtils.parseJson(new Gson().toJson(ack)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions built without one.
                        inter.onQueryNewApplyRefundFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
