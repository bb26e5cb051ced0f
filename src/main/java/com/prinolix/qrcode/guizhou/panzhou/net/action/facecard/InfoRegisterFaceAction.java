package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ActionHead;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Registers the user for face riding (infoRegister).
 */
public class InfoRegisterFaceAction {
    public Activity activity;
    public Inter_InfoRegisterFace inter;

    public interface Inter_InfoRegisterFace {
        void onInfoRegisterFaceSuccess(ArrayList<String> arr);

        void onInfoRegisterFaceFailed(String s);
    }

    public InfoRegisterFaceAction(Activity activity, Inter_InfoRegisterFace inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(InfoRegisterFaceBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).infoRegisterFace(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onInfoRegisterFaceSuccess(JsonComomUtils.parseJson(reply)), e -> inter.onInfoRegisterFaceFailed(e.getMessage()));
    }
}
