package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.AdConfigBean;

public class SPUtils {
    /** Keeps the ad config (which home tiles to show) as JSON. */
    public static void saveAdConfigBean(AdConfigBean bean) {
        GYDZApplication.getInstance().getSharedPreferences("qrparam", Context.MODE_PRIVATE).edit()
                .putString("adConfig", new Gson().toJson(bean)).apply();
    }
}
