package com.prinolix.qrcode.guizhou.panzhou;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps every open screen so that the app can close them all at once.
 */
public class GYDZApplication extends Application {
    private static GYDZApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static GYDZApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public void addAty(Activity activity) {
        activities.add(activity);
    }

    public void deleteAty(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every screen, the caller's too; each finish removes itself through deleteAty. */
    public void clearAllAty() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
