/*
 * Models a list of consumption records, each a flat set of card, order, route, payment and time
 * values. The outer type only wraps the list, and the static nested type carries the per-record
 * fields. Both implement Serializable so an instance can pass through Java serialization, which
 * also needs the list implementation it holds to be serializable.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing
 * fields changes it and stops older serialized data from being read back.
 */
public class GetConsumeRecordNewAction implements Serializable {
    /**
     * Null until set, and the getter hands out this same list, so a change made by one caller is
     * seen by every holder of the object.
     */
    private List<ConsumeDataListBean> consumeDataList;

    public List<ConsumeDataListBean> getConsumeDataList() {
        return consumeDataList;
    }

    public void setConsumeDataList(List<ConsumeDataListBean> consumeDataList) {
        this.consumeDataList = consumeDataList;
    }

    /**
     * Static, so records hold no reference to an outer instance and can be created and serialized
     * on their own.
     */
    public static class ConsumeDataListBean implements Serializable {

        private String cardName;
        /**
         * int fields default to 0, so an amount that was never set cannot be told apart from a
         * real zero, and the same holds for unitPrice.
         */
        private int afterAmount;
        private String cardNo;
        /**
         * Both times are kept as raw strings, with no format parsed or enforced, so any ordering
         * or display depends on the caller.
         */
        private String consumeTime;
        /**
         * orderId and orgOrderId are separate fields, and this class keeps no link between them.
         */
        private String orderId;
        private String orderStatus;
        private String orgOrderId;
        private String payPurpose;
        private String payWay;
        /**
         * Trade type, type code and type name are independent strings, and nothing here keeps them
         * consistent with one another.
         */
        private String qrcardTradeType;
        private String qrcardTypeCode;
        private String qrcardTypeName;
        private String routeName;
        private String routeNo;
        private String tradeTime;
        private int unitPrice;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getAfterAmount() {
            return afterAmount;
        }

        public void setAfterAmount(int afterAmount) {
            this.afterAmount = afterAmount;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrgOrderId() {
            return orgOrderId;
        }

        public void setOrgOrderId(String orgOrderId) {
            this.orgOrderId = orgOrderId;
        }

        public String getPayPurpose() {
            return payPurpose;
        }

        public void setPayPurpose(String payPurpose) {
            this.payPurpose = payPurpose;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getQrcardTradeType() {
            return qrcardTradeType;
        }

        public void setQrcardTradeType(String qrcardTradeType) {
            this.qrcardTradeType = qrcardTradeType;
        }

        public String getQrcardTypeCode() {
            return qrcardTypeCode;
        }

        public void setQrcardTypeCode(String qrcardTypeCode) {
            this.qrcardTypeCode = qrcardTypeCode;
        }

        public String getQrcardTypeName() {
            return qrcardTypeName;
        }

        public void setQrcardTypeName(String qrcardTypeName) {
            this.qrcardTypeName = qrcardTypeName;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getRouteNo() {
            return routeNo;
        }

        public void setRouteNo(String routeNo) {
            this.routeNo = routeNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
