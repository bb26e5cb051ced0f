package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ActionHead;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The user's face-riding registration for a card type (queryInfoV2).
 */
public class QueryFaceInfoVtwoAction {
    public Activity activity;
    public Inter_QueryFaceInfoVtwo inter;

    public interface Inter_QueryFaceInfoVtwo {
        void onQueryFaceInfoVtwoSuccess(ArrayList<String> arr);

        void onQueryFaceInfoVtwoFailed(String s);
    }

    public QueryFaceInfoVtwoAction(Activity activity, Inter_QueryFaceInfoVtwo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String qrcardCode) {
        QueryFaceCardInfoVTwoBody body = new QueryFaceCardInfoVTwoBody();
        body.setQrcardCode(qrcardCode);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryFaceInfoV2(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQueryFaceInfoVtwoSuccess(JsonComomUtils.parseJson(reply)), e -> inter.onQueryFaceInfoVtwoFailed(e.getMessage()));
    }
}
