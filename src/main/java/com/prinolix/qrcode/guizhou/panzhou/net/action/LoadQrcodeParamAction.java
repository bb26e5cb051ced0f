package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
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
        Head head = ActionHead.create(activity);
        head.setCityQrParamVersion("");
        LoadQrParamConfigRequestBody body = new LoadQrParamConfigRequestBody();
        body.setRequestNo(UUID.randomUUID().toString());
        QrcodeRequest.Companion.getInstance(ActionHead.URL).loadQrParam(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> inter.onLoadqrcodeparamSucces(JsonComomUtils.parseJson(reply)),
                        e -> inter.onLoadqrcodeparamFaild(e.getMessage()));
    }
}
