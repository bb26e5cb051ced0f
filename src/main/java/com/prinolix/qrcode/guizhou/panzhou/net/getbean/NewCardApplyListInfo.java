/*
 * Describes one new-card or reissue application as the list reply gives it: ids, type codes, times
 * and the review and order status strings, all kept raw for the screen to map.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * A new-card or reissue application and its review and payment.
 */
public class NewCardApplyListInfo {
    private String orderId;
    private String businessType;
    private String cardType;
    private String createTime;
    private String auditStatus;
    private String orderStatus;
    private String oldCardNo;
    private String auditRemark;
    /**
     * A primitive boolean, so it reads false whenever the reply leaves it out.
     */
    private boolean cancelFlag;

    public String getOrderId() {
        return orderId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOldCardNo() {
        return oldCardNo;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public boolean getCancelFlag() {
        return cancelFlag;
    }
}
