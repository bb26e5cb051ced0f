package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Pays the face-riding rides not yet paid (repayWithholdOrder).
 */
public class PayForFaceArrearageAction {
    public Activity activity;
    public Inter_PayForFaceArrearage inter;

    public interface Inter_PayForFaceArrearage {
        void onPayForFaceArrearageSucces(ArrayList<String> arr);

        void onPayForFaceArrearageFaild(String s);
    }

    public PayForFaceArrearageAction(Activity activity, Inter_PayForFaceArrearage inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(PayforFaceArrearageBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).payForFaceArrearage(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onPayForFaceArrearageSucces(JsonComomUtils.parseJson(reply)), e -> inter.onPayForFaceArrearageFaild(e.getMessage()));
    }
}
