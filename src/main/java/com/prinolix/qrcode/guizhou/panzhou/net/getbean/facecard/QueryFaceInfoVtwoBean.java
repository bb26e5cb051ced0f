/*
 * Serializable holder for one face-card record: the person's name, ID number and phone, the card
 * and partner identifiers, balances, and registration and face status. Every field is a plain
 * String that is stored and returned exactly as its setter received it, with no checks or
 * conversion. A field that is never set stays null, so callers must allow for missing values.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean.facecard;

import java.io.Serializable;

public class QueryFaceInfoVtwoBean implements Serializable {

    /**
     * Amounts are kept as text like every other field, so turning them into numbers for arithmetic
     * or display is the caller's job.
     */
    private String amount;
    private String faceStatus;
    private String rechargeAmount;
    /**
     * The time is also a string, so its format is whatever the source supplied, and nothing here
     * parses it.
     */
    private String registerTime;
    private String idNo;
    private String faceCardId;
    private String phone;
    private String name;
    /**
     * Status and type codes are stored raw; their meanings are interpreted by the code that reads
     * them.
     */
    private String cardTypeCode;
    private String partnerId;
    private String registerStatus;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getFaceCardId() {
        return faceCardId;
    }

    public void setFaceCardId(String faceCardId) {
        this.faceCardId = faceCardId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }
}
