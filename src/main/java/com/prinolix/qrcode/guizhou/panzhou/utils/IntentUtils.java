/*
 * Static helpers that start screens: the main screen from the application context, and the
 * recharge-card and login screens from a given activity.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.app.Activity;
import android.content.Intent;

import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;

public class IntentUtils {
    /** Brings the main screen forward on its home tab, closing what lies above it. */
    public static void goIndex() {
        Intent intent = new Intent(GYDZApplication.getInstance(), ActivityMain.class);
        // NEW_TASK is needed because the start comes from the application, not an activity;
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing main screen and hands
        // it this intent through onNewIntent instead of building a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        GYDZApplication.getInstance().startActivity(intent);
    }

    public static void toActivityCloudRechargeCard(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityCloudRechargeCard.class));
    }

    public static void toActivityLogin(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityLogin.class));
    }
}
