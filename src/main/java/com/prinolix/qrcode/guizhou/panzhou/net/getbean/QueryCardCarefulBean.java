/*
 * Lists the user's annual card reviews, each with its type, card number, submit date and status as
 * raw strings.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

/**
 * queryCardReview: the user's annual reviews.
 */
public class QueryCardCarefulBean {
    /**
     * Stays null unless the reply carries reviewList, so check it before use.
     */
    private List<ReviewListBean> reviewList;

    public List<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class ReviewListBean {
        private String type;
        private String cardNo;
        private String submitDate;
        private String status;

        public String getType() {
            return type;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
