package com.ccb.ccbnetpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the CCB pay SDK (billing, not rebuilt): every payment is answered as cancelled. */
public final class CcbPayPlatform {
    public interface Listener {
        void onResult(boolean paid, String message);
    }

    private CcbPayPlatform() {
    }

    public static void pay(Activity activity, String params, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false, "支付取消"));
    }
}
