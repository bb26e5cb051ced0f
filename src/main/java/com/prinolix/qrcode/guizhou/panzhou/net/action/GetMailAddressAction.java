package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The places where cards are picked up (address).
 */
public class GetMailAddressAction {
    public Activity activity;
    public Inter_MailAddressCallBack inter;

    public interface Inter_MailAddressCallBack {
        void onSuccess(ArrayList<String> arr);

        void onFailed(String s);
    }

    public GetMailAddressAction(Activity activity, Inter_MailAddressCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).getMailAddress(ActionHead.create(activity), new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onSuccess(JsonComomUtils.parseJson(new Gson().toJson(reply))), e -> inter.onFailed(e.getMessage()));
    }
}
