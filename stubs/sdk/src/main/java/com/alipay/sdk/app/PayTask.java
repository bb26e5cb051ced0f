package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the Alipay SDK (billing, not rebuilt). payV2 answers as the SDK does, with a
 * resultStatus map; the cashier behind it always answers "6001" (the user left without paying).
 */
public class PayTask {
    /** The cashier that answers an order string; unpaid unless something replaces it. */
    public static Function<String, Map<String, String>> cashier = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cashier.apply(orderInfo);
    }
}
