package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the UnionPay SDK's pay screen (billing, not rebuilt): it always answers cancelled. */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
