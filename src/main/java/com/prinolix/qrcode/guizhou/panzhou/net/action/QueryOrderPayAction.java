package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Pay orders: one by merchantOrderNo, or a page of the user's (queryOrder).
 */
public class QueryOrderPayAction {
    public Activity activity;
    public Inter_Queryorderpayinfo inter;

    public interface Inter_Queryorderpayinfo {
        void onQueryorderpaySucces(ArrayList<String> arr);

        void onQueryorderpayFaild(String s);
    }

    public QueryOrderPayAction(Activity activity, Inter_Queryorderpayinfo inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String selectType, String selectPramType, String selectPram, int pageNo, int pageSize, String payPurpose) {
        OrderQueryRequestBody body = new OrderQueryRequestBody();
        body.setSelectType(selectType);
        body.setSelectPramType(selectPramType);
        body.setSelectPram(selectPram);
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setPayPurpose(payPurpose);
        QrcodeRequest.Companion.getInstance(ActionHead.URL).queryOder(ActionHead.create(activity), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onQueryorderpaySucces(JsonComomUtils.parseJson(reply)), e -> inter.onQueryorderpayFaild(e.getMessage()));
    }
}
