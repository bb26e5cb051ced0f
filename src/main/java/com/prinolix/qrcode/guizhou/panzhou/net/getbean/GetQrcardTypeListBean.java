/*
 * Wraps a list of QR card type entries that carry the names, codes and flags of a card type and
 * also the state of a card: balance, deposits, card number and bin, expiry months and open status.
 * Numeric and boolean fields are primitives, so unset values read as 0 or false instead of null,
 * while string fields read null. Both levels implement Serializable so they can pass through Java
 * serialization.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;
import java.util.List;

public class GetQrcardTypeListBean implements Serializable{

    /**
     * Typed as List, so any list can be set, but serializing works only if that list
     * implementation is itself serializable.
     */
    private List<QrCardTypeListBean> qrCardTypeList;

    public List<QrCardTypeListBean> getQrCardTypeList() {
        return qrCardTypeList;
    }

    public void setQrCardTypeList(List<QrCardTypeListBean> qrCardTypeList) {
        this.qrCardTypeList = qrCardTypeList;
    }

    /**
     * A different type from GetQrCardListBean.QrCardTypeListBean despite the same simple name, and
     * it has more fields, so the two are not interchangeable and imports must say which one is
     * meant.
     */
    public static class QrCardTypeListBean implements Serializable{

        private String appId;
        /**
         * A missing balance reads 0, the same as a real zero balance.
         */
        private int balance;
        private String cardBin;
        private String cardNo;
        /**
         * deposit and needDeposit are separate ints, and nothing here relates one to the other.
         */
        private int deposit;
        /**
         * Stored as a plain count with no range check, and 0 also stands for a value that was
         * never set.
         */
        private int expireMonth;
        private String faceFlag;
        /**
         * Raw JSON text, left unparsed in this class.
         */
        private String limitJson;
        /**
         * The three booleans default to false, so an absent flag behaves like an explicit false.
         */
        private boolean monthCard;
        private boolean needAudit;
        private int needDeposit;
        private String openStatus;
        private String payType;
        private String qrcardCode;
        private String qrcardName;
        private String qrcardStatus;
        private String qrcardType;
        /**
         * Balance and deposit are ints, but the recharge and write amounts are strings, so callers
         * must convert them before comparing the two kinds.
         */
        private String rechargeAmount;
        private boolean syncAccount;
        private String tradeType;
        private String writeAmount;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getCardBin() {
            return cardBin;
        }

        public void setCardBin(String cardBin) {
            this.cardBin = cardBin;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getExpireMonth() {
            return expireMonth;
        }

        public void setExpireMonth(int expireMonth) {
            this.expireMonth = expireMonth;
        }

        public String getFaceFlag() {
            return faceFlag;
        }

        public void setFaceFlag(String faceFlag) {
            this.faceFlag = faceFlag;
        }

        public String getLimitJson() {
            return limitJson;
        }

        public void setLimitJson(String limitJson) {
            this.limitJson = limitJson;
        }

        /**
         * Boolean getters use the is prefix, which JavaBeans introspection reads as the property
         * monthCard, and the same holds for needAudit and syncAccount.
         */
        public boolean isMonthCard() {
            return monthCard;
        }

        public void setMonthCard(boolean monthCard) {
            this.monthCard = monthCard;
        }

        public boolean isNeedAudit() {
            return needAudit;
        }

        public void setNeedAudit(boolean needAudit) {
            this.needAudit = needAudit;
        }

        public int getNeedDeposit() {
            return needDeposit;
        }

        public void setNeedDeposit(int needDeposit) {
            this.needDeposit = needDeposit;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getQrcardCode() {
            return qrcardCode;
        }

        public void setQrcardCode(String qrcardCode) {
            this.qrcardCode = qrcardCode;
        }

        public String getQrcardName() {
            return qrcardName;
        }

        public void setQrcardName(String qrcardName) {
            this.qrcardName = qrcardName;
        }

        public String getQrcardStatus() {
            return qrcardStatus;
        }

        public void setQrcardStatus(String qrcardStatus) {
            this.qrcardStatus = qrcardStatus;
        }

        public String getQrcardType() {
            return qrcardType;
        }

        public void setQrcardType(String qrcardType) {
            this.qrcardType = qrcardType;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(String rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public boolean isSyncAccount() {
            return syncAccount;
        }

        public void setSyncAccount(boolean syncAccount) {
            this.syncAccount = syncAccount;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getWriteAmount() {
            return writeAmount;
        }

        public void setWriteAmount(String writeAmount) {
            this.writeAmount = writeAmount;
        }
    }
}
