package com.chinaums.pppay.unify;

/** Stand-in for the chinaums unify-pay plugin (billing, not rebuilt). */
public class UnifyPayRequest {
    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";
    public String payChannel;
    public String payData;
}
