package com.prinolix.qrcode.guizhou.panzhou.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The city's QR parameters as the server last sent them (the data JSON of cityParamConfig), and
 * whether they are loaded. getParamInfos gives "" before the first load.
 */
public class SharePreferenceParam {
    private static final String PARAM_INFOS = "paramInfos";
    private static final String PARAM_STATUS = "paramStatus";
    private final SharedPreferences sp;

    public SharePreferenceParam(Context context) {
        sp = context.getSharedPreferences("qrparam", Context.MODE_PRIVATE);
    }

    public boolean getParamStatus() {
        return sp.getBoolean(PARAM_STATUS, false);
    }

    public void saveParamStatus(boolean status) {
        sp.edit().putBoolean(PARAM_STATUS, status).apply();
    }

    public String getParamInfos() {
        return sp.getString(PARAM_INFOS, "");
    }

    public void saveParamInfos(String infos) {
        sp.edit().putString(PARAM_INFOS, infos).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
