/*
 * Holds five string values (recharge amount, deposit, next step, tips and a QR card number) behind
 * plain getters and setters with no validation.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

public class GetApplyForQrCardBean {

    /**
     * Amounts here are strings, so callers do any numeric parsing and formatting, and unset fields
     * read null.
     */
    private String rechargeAmout;
    private String deposit;
    private String nextStep;
    private String tips;
    private String qrCardNo;

    public String getRechargeAmout() {
        return rechargeAmout;
    }

    public void setRechargeAmout(String rechargeAmout) {
        this.rechargeAmout = rechargeAmout;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getQrCardNo() {
        return qrCardNo;
    }

    public void setQrCardNo(String qrCardNo) {
        this.qrCardNo = qrCardNo;
    }
}
