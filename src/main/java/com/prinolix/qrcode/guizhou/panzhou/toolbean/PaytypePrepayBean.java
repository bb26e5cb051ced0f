/*
 * A pay way code and display name; the laterPay and recharge-card types extend it without adding
 * fields.
 */
package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/**
 * A pay way of type prepay.
 */
public class PaytypePrepayBean {
    private String payWayCode;
    private String payWayName;

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
