/*
 * Holds one page of payment orders plus the overall count, so a paged list can tell when every
 * order has been fetched.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

/**
 * queryOrder: a page of orders and how many there are in all.
 */
public class GetOrderPayBean {
    private List<OrderListBean> orderList;
    /**
     * total counts all orders across pages, not the size of orderList; comparing the two tells
     * whether more pages remain.
     */
    private int total;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One order row; every field, amount and status included, is kept as the server's string, so
     * callers convert or map codes themselves.
     */
    public static class OrderListBean {
        private String merchantOderNo;
        private String cardName;
        private String cardNo;
        private String orderGenerateTime;
        /**
         * A string, unlike the int amounts of other beans, so it must be parsed before any
         * arithmetic.
         */
        private String orderAmt;
        private String orderStatus;
        private String payWay;
        private String payPurpose;

        public String getMerchantOderNo() {
            return merchantOderNo;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getOrderGenerateTime() {
            return orderGenerateTime;
        }

        public String getOrderAmt() {
            return orderAmt;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getPayPurpose() {
            return payPurpose;
        }
    }
}
