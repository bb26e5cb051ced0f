package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardDiscountRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The recharge discounts of each card type (queryCardDiscount).
 */
public class QueryCardDiscountAction {
    public Activity activity;
    public Inter_QueryCardDiscount inter;

    public interface Inter_QueryCardDiscount {
        void onQueryCardDiscountSucces(ArrayList<String> arr);

        void onQueryCardDiscountFaild(String s);
    }

    public QueryCardDiscountAction(Activity activity, Inter_QueryCardDiscount inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        CardDiscountRequestBody body = new CardDiscountRequestBody();
        body.setPhoneNum(((ParentActivity) activity).sharePreferenceLogin.getLoginPhone());
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryCardDiscount(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQueryCardDiscountSucces(JsonComomUtils.parseJson(reply)), e -> inter.onQueryCardDiscountFaild(e.getMessage()));
    }
}
