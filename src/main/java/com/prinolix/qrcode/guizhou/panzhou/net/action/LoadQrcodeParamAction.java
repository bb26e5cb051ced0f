/*
 * Fetches the city's QR parameter set through loadQrParam, tags each call with a fresh random
 * requestNo, and hands the parsed reply or the error message to Inter_loadqrcodeparam. It is the
 * only one of these actions whose head does not read CommonUtils.getQrcodeParamBean, so it can run
 * before any parameters exist. It stores nothing itself; the result goes to the callback. Network
 * work runs on an IO thread, and the callbacks run on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Loads the city's QR parameters (cityParamConfig). It runs before any parameters are held, so its
 * head names no parameter version.
 */
public class LoadQrcodeParamAction {
    public Activity activity;
    public Inter_loadqrcodeparam inter;

    public interface Inter_loadqrcodeparam {
        void onLoadqrcodeparamSucces(ArrayList<String> arr);

        void onLoadqrcodeparamFaild(String s);
    }

    public LoadQrcodeParamAction(Activity activity, Inter_loadqrcodeparam inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The activity must be a ParentActivity, or these casts throw ClassCastException.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion("");
        LoadQrParamConfigRequestBody body = new LoadQrParamConfigRequestBody();
        // A random UUID for each call makes every request number distinct, even when the same
        // screen retries.
        body.setRequestNo(UUID.randomUUID().toString());
        QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").loadQrParam(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String reply) {
                        // The raw reply string is parsed by JsonComomUtils before the screen sees
                        // it.
                        inter.onLoadqrcodeparamSucces(JsonComomUtils.parseJson(reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for exceptions built without one.
                        inter.onLoadqrcodeparamFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
