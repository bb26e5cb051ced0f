/*
 * Holds the unpaid face-riding orders from the withhold query, each with its trade id, amount and
 * time, as filled by JSON parsing.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

/**
 * queryWithholdOrder: the face-riding rides not yet paid.
 */
public class GetFaceArrearageListBean {
    /**
     * Stays null unless the parsed reply sets it, so check before iterating.
     */
    private List<WithholdOrderListBean> withholdOrderList;

    public List<WithholdOrderListBean> getWithholdOrderList() {
        return withholdOrderList;
    }

    public static class WithholdOrderListBean {
        private String tradeId;
        private int payAmount;
        private String tradeTime;

        public String getTradeId() {
            return tradeId;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public String getTradeTime() {
            return tradeTime;
        }
    }
}
