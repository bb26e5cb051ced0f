/*
 * Wraps a list of QR card type entries, each holding string values for app id, face flag, limit
 * JSON, pay type, card code, name, status, type, recharge amount, trade type and write amount.
 * Both levels are serializable, and every field is a String, so anything unset reads null.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetQrCardListBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
     * subclass, a type that implements Serializable.
     */
    private ArrayList<QrCardTypeListBean> qrCardTypeList;

    public ArrayList<QrCardTypeListBean> getQrCardTypeList() {
        return qrCardTypeList;
    }

    public void setQrCardTypeList(ArrayList<QrCardTypeListBean> qrCardTypeList) {
        this.qrCardTypeList = qrCardTypeList;
    }


    /**
     * Shares its simple name with the nested type in GetQrcardTypeListBean, so code that uses both
     * must state which outer class it means.
     */
    public static class QrCardTypeListBean implements Serializable{

        private String appId;
        private String faceFlag;
        /**
         * Kept as raw JSON text and never parsed in this class.
         */
        private String limitJson;
        private String payType;
        private String qrcardCode;
        private String qrcardName;
        private String qrcardStatus;
        private String qrcardType;
        /**
         * Recharge and write amounts are strings, so any arithmetic needs parsing first, and that
         * step must handle a null or non-numeric value.
         */
        private String rechargeAmount;
        private String tradeType;
        private String writeAmount;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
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
