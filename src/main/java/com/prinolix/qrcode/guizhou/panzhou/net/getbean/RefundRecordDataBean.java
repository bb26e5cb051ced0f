package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import com.google.gson.JsonObject;

/**
 * getRefundRecord's reply; data holds the list.
 */
public class RefundRecordDataBean {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
