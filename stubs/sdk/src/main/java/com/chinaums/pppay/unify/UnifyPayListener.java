package com.chinaums.pppay.unify;

/** Stand-in for the chinaums unify-pay plugin (billing, not rebuilt). */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
