package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Sends a new-card or reissue application (cardNewApply).
 */
public class NewCardApplyAction {
    public Activity activity;
    public NewCardAppluCallBack inter;

    public interface NewCardAppluCallBack {
        void newCardApplySuccess(ArrayList<String> arr);

        void newCardApplyFailed(String s);
    }

    public NewCardApplyAction(Activity activity, NewCardAppluCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendNewCardApply(CardNewApplyRequstBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).cardNewApply(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.newCardApplySuccess(JsonComomUtils.parseJson(new Gson().toJson(reply))), e -> inter.newCardApplyFailed(e.getMessage()));
    }
}
