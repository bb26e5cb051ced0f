package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

/** appUnifiedOrderV2's answer for CCB pay (pay way 80). */
public class CcbBean {
    private String payParam;

    public String getPayParam() {
        return payParam;
    }
}
