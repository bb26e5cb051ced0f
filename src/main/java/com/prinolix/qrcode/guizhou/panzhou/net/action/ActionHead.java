package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.bean.request.Head;

/**
 * The head every action sends: the app, the city, the logged-in user and the version of the city
 * parameters held ("" before they are loaded).
 */
public class ActionHead {
    public static final String URL = "https://qrcode-api.example/AppServer/";

    public static Head create(Activity activity) {
        ParentActivity parent = (ParentActivity) activity;
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(parent.getLocalVersionName());
        head.setCityCode("02757131");
        head.setUid(parent.sharePreferenceLogin.getUid());
        head.setToken(parent.sharePreferenceLogin.getToken());
        LoadQrcodeParamBean params = JsonComomUtils.parseAllInfo(parent.sharePreferenceParam.getParamInfos(), new LoadQrcodeParamBean());
        head.setCityQrParamVersion(params.getCityQrParamConfig() == null ? "" : params.getCityQrParamConfig().getParamVersion());
        return head;
    }
}
