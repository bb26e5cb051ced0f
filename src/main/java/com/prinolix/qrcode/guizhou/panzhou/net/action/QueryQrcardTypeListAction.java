package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The card types and the user's status for each (qrcardTypeList); faceFlag "1" lists face cards.
 */
public class QueryQrcardTypeListAction {
    public Activity activity;
    public Inter_QrcardTypeList inter;

    public interface Inter_QrcardTypeList {
        void onQueryQrcardTypeListSucces(ArrayList<String> arr);

        void onQueryQrcardTypeListFaild(String s);
    }

    public QueryQrcardTypeListAction(Activity activity, Inter_QrcardTypeList inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(QueryQrcardTypeListBody body) {
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryQrcardTypeList(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQueryQrcardTypeListSucces(JsonComomUtils.parseJson(reply)), e -> inter.onQueryQrcardTypeListFaild(e.getMessage()));
    }
}
