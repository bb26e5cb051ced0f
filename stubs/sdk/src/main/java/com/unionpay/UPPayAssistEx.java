package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK (billing, not rebuilt): startPay opens PayActivity, which answers the
 * caller's onActivityResult with "pay_result" = "cancel".
 */
public final class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", tn);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
