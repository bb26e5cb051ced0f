/*
 * Fetches refund records for a caller-built body and reports them to a listener. Unlike the
 * string-reply actions, the client emits a typed Ack. Its own success flag decides the outcome, so
 * a reply delivered without a network error can still reach the failure callback. On success the
 * Ack is converted with Gson into a JsonObject for the listener. The head is built as in the other
 * actions, and callbacks run on the Android main thread after the I/O-scheduler request.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody;
import com.valteren.whpe.qrcode.bean.request.Head;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's refunds of one type (getRefundRecord). On "01" the whole reply goes to the screen,
 * which reads the list under data.
 */
public class RefundRecordAction {
    public Activity activity;
    public Inter_ApplyRefundInfo inter;

    public interface Inter_ApplyRefundInfo {
        /**
         * The listener gets a generic JSON tree rather than the Ack type, and reads its fields by
         * their serialized names.
         */
        void onApplyRefundRecordSuccess(JsonObject reply);

        void onApplyRefundRecordFaild(String s);
    }

    public RefundRecordAction(Activity activity, Inter_ApplyRefundInfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The body is sent as the caller built it, and this method fills only the head.
     */
    public void sendAction(GetRefundRecordBody body) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").getRefundRecord(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack ack) {
                        // Business failure is decided here rather than by RxJava, so two paths
                        // lead to the failure callback: this one and onError.
                        if (ack.isSuccess()) {
                            // Gson serializes the Ack's fields into a tree keyed by field name,
                            // and getAsJsonObject takes it as an object, which is how a bean
                            // serializes.
                            inter.onApplyRefundRecordSuccess(new Gson().toJsonTree(ack).getAsJsonObject());
                        } else {
                            // The server's respMsg becomes the failure text, so the listener
                            // cannot tell it apart from a network error message.
                            inter.onApplyRefundRecordFaild(ack.getRespMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and conversion errors give only the exception's message, which
                        // may be null.
                        inter.onApplyRefundRecordFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
