package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The user's annual reviews (queryCardReview).
 */
public class QueryCardCarefulAction {
    public Activity activity;
    public Inter_querycardcareful inter;

    public interface Inter_querycardcareful {
        void onQueryCarefulSucces(ArrayList<String> arr);

        void onQueryCarefulFaild(String s);
    }

    public QueryCardCarefulAction(Activity activity, Inter_querycardcareful inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        QueryCardCarefulRequestBody body = new QueryCardCarefulRequestBody();
        body.setPhone(((ParentActivity) activity).sharePreferenceLogin.getLoginPhone());
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryCardCareful(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQueryCarefulSucces(JsonComomUtils.parseJson(reply)), e -> inter.onQueryCarefulFaild(e.getMessage()));
    }
}
