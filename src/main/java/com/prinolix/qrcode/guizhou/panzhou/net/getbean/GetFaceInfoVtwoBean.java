/*
 * Holds the registration and face-record details of one person and card as serializable
 * properties: contact and identity values, card type and numbers, statuses, a deposit and status
 * tips. Getters and setters only copy values in and out, with no checks.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;

/**
 * Serializable so it can travel through Java serialization, and every field type here, String and
 * int, is itself serializable.
 */
public class GetFaceInfoVtwoBean implements Serializable {

    private String phone;
    private String cardType;
    private String name;
    /**
     * Identity number, name and phone are stored exactly as given, with no format checks.
     */
    private String idNo;
    private String registerTime;
    private String faceCardId;
    /**
     * Statuses are free strings, and the code that reads them decides what any particular value
     * means.
     */
    private String faceStatus;
    private String registerStatus;
    private String cardTypeCode;
    private String otherCardNo;
    /**
     * This is the only primitive field, so it reads 0 when never set, while every other field
     * reads null.
     */
    private int deposit;
    private String statusTips;
    private String qrCardType;

    public String getQrCardType() {
        return qrCardType;
    }

    public void setQrCardType(String qrCardType) {
        this.qrCardType = qrCardType;
    }

    public String getStatusTips() {
        return statusTips;
    }

    public void setStatusTips(String statusTips) {
        this.statusTips = statusTips;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getOtherCardNo() {
        return otherCardNo;
    }

    public void setOtherCardNo(String otherCardNo) {
        this.otherCardNo = otherCardNo;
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

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }
}
