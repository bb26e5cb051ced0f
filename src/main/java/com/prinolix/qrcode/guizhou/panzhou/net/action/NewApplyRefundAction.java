package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Cancels a new-card application and refunds its fee (cardNewApplyRefund).
 */
public class NewApplyRefundAction {
    public Activity activity;
    public Inter_refundnewcard inter;

    public interface Inter_refundnewcard {
        void onQueryNewApplyRefundSucces(JsonObject data);

        void newQueryNewApplyRefundError(String respCode, ArrayList<String> arr);

        void onQueryNewApplyRefundFaild(String s);
    }

    public NewApplyRefundAction(Activity activity, Inter_refundnewcard inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String orderId) {
        NewCardRefundBody body = new NewCardRefundBody();
        body.setOrderId(orderId);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).cardNewApplyRefund(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ack -> {
                    if (ack.isSuccess()) {
                        inter.onQueryNewApplyRefundSucces(ack.getData());
                    } else {
                        inter.newQueryNewApplyRefundError(ack.getRespCode(), JsonComomUtils.parseJson(new Gson().toJson(ack)));
                    }
                }, e -> inter.onQueryNewApplyRefundFaild(e.getMessage()));
    }
}
