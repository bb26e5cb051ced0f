/*
 * Describes the user's ride-code card: its status, trade type, balance, card numbers and tip texts
 * to show.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * cardInfoCheckV2: the user's ride-code card. Balance in fen, or rides left for a count card.
 */
public class QrcodeStatusBean {
    private String qrCardStatus;
    private String tradeType;
    /**
     * In fen for a value card, so 1250 means 12.50 yuan; for a count card it is the number of
     * rides left.
     */
    private int balance;
    private String expiredTips;
    private String qrCardNo;
    private String otherCardNo;
    private String statusTips;

    public String getQrCardStatus() {
        return qrCardStatus;
    }

    public String getTradeType() {
        return tradeType;
    }

    public int getBalance() {
        return balance;
    }

    public String getExpiredTips() {
        return expiredTips;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }

    public String getOtherCardNo() {
        return otherCardNo;
    }

    public String getStatusTips() {
        return statusTips;
    }
}
