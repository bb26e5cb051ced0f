package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ActionHead;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Closes face riding (unRegister of the face service).
 */
public class UnRegisterFaceInfoAction {
    public Activity activity;
    public Inter_RegisterFaceInfo inter;

    public interface Inter_RegisterFaceInfo {
        void onUnRegisterFaceInfoSuccess(ArrayList<String> arr);

        void onUnRegisterFaceInfoFailed(String s);
    }

    public UnRegisterFaceInfoAction(Activity activity, Inter_RegisterFaceInfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(UnRegisterFaceBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).unRegisterFace(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onUnRegisterFaceInfoSuccess(JsonComomUtils.parseJson(reply)), e -> inter.onUnRegisterFaceInfoFailed(e.getMessage()));
    }
}
