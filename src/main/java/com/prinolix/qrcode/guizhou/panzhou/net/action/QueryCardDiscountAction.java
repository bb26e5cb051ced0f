/*
 * Fetches the recharge discounts for the logged-in user and passes the parsed list or the error
 * message to a listener. The head is built the same way as in the other actions: version name and
 * saved login from the hosting ParentActivity, fixed app and city values, and the cached city QR
 * parameter version. The body holds only the login phone. Results come back on the Android main
 * thread after the request has run on RxJava's I/O scheduler.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardDiscountRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The recharge discounts of each card type (queryCardDiscount).
 */
public class QueryCardDiscountAction {
    public Activity activity;
    /**
     * Held for the life of the object and reached from the anonymous observer, which calls exactly
     * one of its two methods per delivered event.
     */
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
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        CardDiscountRequestBody body = new CardDiscountRequestBody();
        // This body type names its phone field phoneNum, while the review query's body uses phone,
        // so the setter differs even though the value is the same.
        body.setPhoneNum(((ParentActivity) activity).sharePreferenceLogin.getLoginPhone());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").queryCardDiscount(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        inter.onQueryCardDiscountSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors both end here, and only the message string
                        // reaches the listener, not the Throwable.
                        inter.onQueryCardDiscountFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
