/*
 * Plain holder for a plate order id and a review amount, both kept as strings with no checks, and
 * each stays null until its setter runs.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

public class CardCarefulBean {
    private String plateOrderId;
    private String reviewAmount;

    public String getPlateOrderId() {
        return plateOrderId;
    }

    public void setPlateOrderId(String plateOrderId) {
        this.plateOrderId = plateOrderId;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public void setReviewAmount(String reviewAmount) {
        this.reviewAmount = reviewAmount;
    }
}
