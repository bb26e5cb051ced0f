package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's refunds of one type (getRefundRecord). On "01" the whole reply goes to the screen,
 * which reads the list under data.
 */
public class RefundRecordAction {
    public Activity activity;
    public Inter_ApplyRefundInfo inter;

    public interface Inter_ApplyRefundInfo {
        void onApplyRefundRecordSuccess(JsonObject reply);

        void onApplyRefundRecordFaild(String s);
    }

    public RefundRecordAction(Activity activity, Inter_ApplyRefundInfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(GetRefundRecordBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).getRefundRecord(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ack -> {
                    if (ack.isSuccess()) {
                        inter.onApplyRefundRecordSuccess(new Gson().toJsonTree(ack).getAsJsonObject());
                    } else {
                        inter.onApplyRefundRecordFaild(ack.getRespMsg());
                    }
                }, e -> inter.onApplyRefundRecordFaild(e.getMessage()));
    }
}
