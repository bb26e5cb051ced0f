package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Cancels the withholding agreement of a pay way (unSignAgreement).
 */
public class UnbindLaterPaytypeAction {
    public Activity activity;
    public Inter_UnbindLaterPaytype inter;

    public interface Inter_UnbindLaterPaytype {
        void onUnbindLaterPaytypeSucces(ArrayList<String> arr);

        void onUnbindLaterPaytypeFaild(String s);
    }

    public UnbindLaterPaytypeAction(Activity activity, Inter_UnbindLaterPaytype inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(UnBindPaytypeBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).unbindLaterPaytype(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onUnbindLaterPaytypeSucces(JsonComomUtils.parseJson(reply)), e -> inter.onUnbindLaterPaytypeFaild(e.getMessage()));
    }
}
