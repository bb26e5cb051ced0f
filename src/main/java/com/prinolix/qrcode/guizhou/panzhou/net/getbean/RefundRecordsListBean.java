/*
 * Lists refund records, each with amount, review status, creation time and card number.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

/** getRefundRecord: the user's refunds, amounts in fen, times in milliseconds. */
public class RefundRecordsListBean {
    /**
     * Public and read directly, with no getter.
     */
    public List<ListBean> list;

    public static class ListBean {
        /**
         * A string in fen, so "150" stands for 1.50 yuan.
         */
        private String refundAmount;
        private String auditStatus;
        /**
         * Epoch milliseconds, hence a long.
         */
        private long createTime;
        private String qrCardNo;

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getQrCardNo() {
            return qrCardNo;
        }
    }
}
