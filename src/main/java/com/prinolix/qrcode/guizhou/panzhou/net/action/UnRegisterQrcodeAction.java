package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Closes the ride-code service (unRegister).
 */
public class UnRegisterQrcodeAction {
    public Activity activity;
    public Inter_unRegisterQrcode inter;

    public interface Inter_unRegisterQrcode {
        void onUnRegisterQrcodeSuccess(ArrayList<String> arr);

        void onUnRegisterQrcodeFailed(String s);
    }

    public UnRegisterQrcodeAction(Activity activity, Inter_unRegisterQrcode inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(UnRegisterQrcodeBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).unRegisterQrcode(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onUnRegisterQrcodeSuccess(JsonComomUtils.parseJson(reply)), e -> inter.onUnRegisterQrcodeFailed(e.getMessage()));
    }
}
