/*
 * A mutable holder for one card application. Every text field starts as "" and amount starts as 0.
 * Each field has a plain getter and setter that do no checking, trimming or converting, so a
 * reader sees exactly what was last set.
 */
package com.valteren.whpe.qrcode.bean.request;

/**
 * A new-card or reissue application. A Java bean, because the Kotlin screens call setIDCard.
 */
public class CardNewApplyRequstBody {
    /**
     * Every text field starts as "", so its getter returns "" and not null until a setter is given
     * null.
     */
    private String businessType = "";
    private String cardType = "";
    /**
     * The getter and setter keep the field's capitals, getIDCard and setIDCard.
     */
    private String IDCard = "";
    private String expressType = "";
    private String mailAddress = "";
    private String mailName = "";
    private String mailPhone = "";
    private String name = "";
    private String phone = "";
    /**
     * payWay is text here, though elsewhere it is also used as a code.
     */
    private String payWay = "";
    private String oldCardNo = "";
    private String takeAddressCode = "";
    private String takeType = "";
    /**
     * The three image fields are plain strings, like the rest; the setters do not check what they
     * hold.
     */
    private String credentialsImage = "";
    private String idFrontImage = "";
    private String familyRegisterImage = "";
    /**
     * An int, not text like the other fields: 0 until set, and a negative value is kept as given.
     */
    private int amount;

    public String getBusinessType() { return businessType; }
    public void setBusinessType(String businessType) { this.businessType = businessType; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getIDCard() { return IDCard; }
    public void setIDCard(String IDCard) { this.IDCard = IDCard; }
    public String getExpressType() { return expressType; }
    public void setExpressType(String expressType) { this.expressType = expressType; }
    public String getMailAddress() { return mailAddress; }
    public void setMailAddress(String mailAddress) { this.mailAddress = mailAddress; }
    public String getMailName() { return mailName; }
    public void setMailName(String mailName) { this.mailName = mailName; }
    public String getMailPhone() { return mailPhone; }
    public void setMailPhone(String mailPhone) { this.mailPhone = mailPhone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPayWay() { return payWay; }
    public void setPayWay(String payWay) { this.payWay = payWay; }
    public String getOldCardNo() { return oldCardNo; }
    public void setOldCardNo(String oldCardNo) { this.oldCardNo = oldCardNo; }
    public String getTakeAddressCode() { return takeAddressCode; }
    public void setTakeAddressCode(String takeAddressCode) { this.takeAddressCode = takeAddressCode; }
    public String getTakeType() { return takeType; }
    public void setTakeType(String takeType) { this.takeType = takeType; }
    public String getCredentialsImage() { return credentialsImage; }
    public void setCredentialsImage(String credentialsImage) { this.credentialsImage = credentialsImage; }
    public String getIdFrontImage() { return idFrontImage; }
    public void setIdFrontImage(String idFrontImage) { this.idFrontImage = idFrontImage; }
    public String getFamilyRegisterImage() { return familyRegisterImage; }
    public void setFamilyRegisterImage(String familyRegisterImage) { this.familyRegisterImage = familyRegisterImage; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
