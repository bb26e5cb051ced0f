package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pulls a fresh ride code for a card (pullQrCodeV2).
 */
public class InitQrcodeV2Action {
    public Activity activity;
    public Inter_initqrcode inter;

    /** The callback of the first version's pull, shared. */
    public interface Inter_initqrcode extends InitQrcodeAction.Inter_initqrcode {
    }

    public InitQrcodeV2Action(Activity activity, Inter_initqrcode inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String qrcardCode) {
        PullQrcodeV2RequestBody body = new PullQrcodeV2RequestBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).pullQrCodeV2(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onInitqrcodeSucces(JsonComomUtils.parseJson(reply)), e -> inter.onInitqrcodeFaild(e.getMessage()));
    }
}
