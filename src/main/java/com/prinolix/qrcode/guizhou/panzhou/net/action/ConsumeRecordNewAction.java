package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The user's rides and their charges (consumeRecord).
 */
public class ConsumeRecordNewAction {
    public Activity activity;
    public Inter_ConsumeRecordNew inter;

    public interface Inter_ConsumeRecordNew {
        void onConsumeRecordNewSucces(ArrayList<String> arr);

        void onConsumeRecordNewFaild(String s);
    }

    public ConsumeRecordNewAction(Activity activity, Inter_ConsumeRecordNew inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(QueryConsumeRecordRequestBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryConsumeRecord(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onConsumeRecordNewSucces(JsonComomUtils.parseJson(reply)), e -> inter.onConsumeRecordNewFaild(e.getMessage()));
    }
}
