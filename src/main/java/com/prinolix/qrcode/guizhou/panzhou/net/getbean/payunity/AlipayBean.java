/*
 * Holds Alipay's unified-order reply: the merchant order number and the orderStr handed to Alipay.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

/** appUnifiedOrder's answer for Alipay (pay way 22). */
public class AlipayBean {
    private String merchantOderNo;
    /**
     * Starts as an empty PayParamBean rather than null, so a missing payParam still gives an
     * object whose orderStr is null.
     */
    private PayParamBean payParam = new PayParamBean();

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
