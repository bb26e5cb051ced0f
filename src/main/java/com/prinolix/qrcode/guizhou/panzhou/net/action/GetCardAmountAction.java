package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.InitAmountBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The fee of a new or reissued card (cardAmountSetting).
 */
public class GetCardAmountAction {
    public Activity activity;
    public Inter_AmountCallBack inter;

    public interface Inter_AmountCallBack {
        void onAmountSuccess(ArrayList<String> arr);

        void onAmountFaild(String s);
    }

    public GetCardAmountAction(Activity activity, Inter_AmountCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String takeType, String businessType, String expressType) {
        InitAmountBody body = new InitAmountBody();
        body.setTakeType(takeType);
        body.setBusinessType(businessType);
        body.setExpressType(expressType);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).getCardAmountSetting(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onAmountSuccess(JsonComomUtils.parseJson(new Gson().toJson(reply))), e -> inter.onAmountFaild(e.getMessage()));
    }
}
