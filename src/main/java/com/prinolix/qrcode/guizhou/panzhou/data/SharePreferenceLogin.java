/*
 * Reads and writes the login state as four keys in one private preferences file. saveLogin sets
 * all four in a single edit, and clear removes only those four, so other keys in the same file
 * survive a logout. getLoginStatus stays false until saveLogin runs.
 */
package com.prinolix.qrcode.guizhou.panzhou.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinolix.qrcode.guizhou.panzhou.business.constant.SPConstants;

/**
 * The logged-in user. Kept in the "config" file under SPConstants' keys, where the business module
 * reads uid and token too. Getters give "" rather than null.
 */
public class SharePreferenceLogin {
    private static final String LOGIN_STATUS = "loginStatus";
    private static final String LOGIN_PHONE = "loginPhone";
    private final SharedPreferences sp;

    public SharePreferenceLogin(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean getLoginStatus() {
        return sp.getBoolean(LOGIN_STATUS, false);
    }

    public String getLoginPhone() {
        return sp.getString(LOGIN_PHONE, "");
    }

    public String getUid() {
        return sp.getString(SPConstants.UID, "");
    }

    public String getToken() {
        return sp.getString(SPConstants.TOKEN, "");
    }

    public void saveLogin(String phone, String uid, String token) {
        // apply updates the in-memory values at once and writes to disk in the background. Since
        // the Context returns the same preferences object for the same name, the next getUid or
        // HttpClient request already sees the new token.
        sp.edit().putBoolean(LOGIN_STATUS, true).putString(LOGIN_PHONE, phone)
                .putString(SPConstants.UID, uid).putString(SPConstants.TOKEN, token).apply();
    }

    public void clear() {
        sp.edit().remove(LOGIN_STATUS).remove(LOGIN_PHONE).remove(SPConstants.UID).remove(SPConstants.TOKEN).apply();
    }
}
