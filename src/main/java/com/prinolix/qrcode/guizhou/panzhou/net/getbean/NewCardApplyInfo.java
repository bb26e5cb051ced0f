/*
 * Carries a single plate order id string, which stays null until setPlateOrderId is called.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

public class NewCardApplyInfo {
    private String plateOrderId;

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }
}
