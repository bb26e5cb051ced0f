package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Asks the backend for the latest version of the app (versionCheck).
 */
public class CheckVersionCodeAction {
    public Activity activity;
    public Inter_CheckVersioninfo inter;

    public interface Inter_CheckVersioninfo {
        void onCheckVersionSucces(ArrayList<String> arr);

        void onCheckVersionFaild(String s);
    }

    public CheckVersionCodeAction(Activity activity, Inter_CheckVersioninfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).versionCheck(ActionHead.create(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onCheckVersionSucces(JsonComomUtils.parseJson(reply)), e -> inter.onCheckVersionFaild(e.getMessage()));
    }
}
