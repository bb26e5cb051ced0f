package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Prepares a card for opening (pretreatment).
 */
public class PretreatmentAction {
    public Activity activity;
    public Inter_Pretreatment inter;

    public interface Inter_Pretreatment {
        void onPretreatmentSucces(ArrayList<String> arr);

        void onPretreatmentFaild(String s);
    }

    public PretreatmentAction(Activity activity, Inter_Pretreatment inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String qrcardCode) {
        PretreatmentBody body = new PretreatmentBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).pretreatment(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onPretreatmentSucces(JsonComomUtils.parseJson(reply)), e -> inter.onPretreatmentFaild(e.getMessage()));
    }
}
