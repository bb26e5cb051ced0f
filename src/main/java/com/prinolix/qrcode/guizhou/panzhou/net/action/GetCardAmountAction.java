/*
 * Packs a take type, a business type and an express type into an InitAmountBody, sends it with the
 * common request head to cardAmountSetting, and reports the result through Inter_AmountCallBack.
 * The reply arrives as an Ack bean. Gson writes it back to JSON text so that the screen receives
 * the same parsed-list form as the actions whose replies are raw strings. Network work runs on an
 * IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.InitAmountBody;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The fee of a new or reissued card (cardAmountSetting).
 */
public class GetCardAmountAction {
    public Activity activity;
    /**
     * Receives the parsed reply or the error message for each request.
     */
    public Inter_AmountCallBack inter;

    public interface Inter_AmountCallBack {
        void onAmountSuccess(ArrayList<String> arr);

        void onAmountFaild(String s);
    }

    public GetCardAmountAction(Activity activity, Inter_AmountCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * The three strings are copied into the body as given; none is checked or defaulted here.
     */
    public void sendAction(String takeType, String businessType, String expressType) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or these casts throw ClassCastException.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        InitAmountBody body = new InitAmountBody();
        body.setTakeType(takeType);
        body.setBusinessType(businessType);
        body.setExpressType(expressType);
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").getCardAmountSetting(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack reply) {
                        // onAmountSuccess runs for every Ack that arrives, whatever its response
                        // code, so the screen must read the code from the parsed list.
                        inter.onAmountSuccess(JsonComomUtils.parseJson(new Gson().toJson(reply)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport or conversion errors arrive here, and their message may
                        // be null.
                        inter.onAmountFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
