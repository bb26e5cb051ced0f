/*
 * Holds the UnionPay unified-order reply: the merchant order number and the tn used to start the
 * payment.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

/** appUnifiedOrder's answer for UnionPay (pay ways 21 and 24). */
public class UnionBean {
    private String merchantOderNo;
    /**
     * Starts as an empty PayParamBean so getPayParam has an object even when payParam is absent.
     */
    private PayParamBean payParam = new PayParamBean();

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
