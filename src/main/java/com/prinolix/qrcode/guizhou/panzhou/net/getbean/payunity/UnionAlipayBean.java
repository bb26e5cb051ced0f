package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

import com.google.gson.JsonObject;

/** appUnifiedOrder's answer for chinaums Alipay (pay way 23): payParam goes to the plugin as it is. */
public class UnionAlipayBean {
    private String merchantOderNo;
    private JsonObject payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public JsonObject getPayParam() {
        return payParam;
    }
}
