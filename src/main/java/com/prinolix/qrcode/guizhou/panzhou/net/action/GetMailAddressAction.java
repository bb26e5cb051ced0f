/*
 * Requests the list of card pickup points from the address endpoint, sending the common request
 * head and an empty body, and reports through Inter_MailAddressCallBack. The Ack reply is
 * serialized back to JSON with Gson and parsed, so server-side refusals arrive at onSuccess
 * alongside real answers. Only exceptions reach onFailed. Network work runs on an IO thread, and
 * the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * The places where cards are picked up (address).
 */
public class GetMailAddressAction {
    public Activity activity;
    public Inter_MailAddressCallBack inter;

    public interface Inter_MailAddressCallBack {
        void onSuccess(ArrayList<String> arr);

        void onFailed(String s);
    }

    public GetMailAddressAction(Activity activity, Inter_MailAddressCallBack inter) {
        this.activity = activity;
        this.inter = inter;
    }

    /**
     * Takes no arguments, because the pickup list depends only on the head's city, user and
     * version fields.
     */
    public void sendAction() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This needs the city parameters already loaded, because the config's version is read
        // without a null check.
        head.setCityQrParamVersion(CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion());
        // A bare Object carries no fields; the request's meaning lies in the head alone.
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").getMailAddress(head, new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack reply) {
                        // Every Ack lands here, whatever its response code, so the screen must
                        // check the code inside the parsed list.
                        inter.onSuccess(JsonComomUtils.parseJson(new Gson().toJson(reply)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions built without one.
                        inter.onFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
