/*
 * Holds WeChat pay's unified-order reply: the merchant order number and the fields of a WeChat pay
 * request, namely app id, partner id, prepay id, package, nonce, timestamp and sign.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

import com.google.gson.annotations.SerializedName;

/** appUnifiedOrder's answer for WeChat pay (pay way 20). */
public class WeichatBean {
    private String merchantOderNo;
    /**
     * Starts empty, not null, so a reply without payParam still yields an object with null fields.
     */
    private PayParamBean payParam = new PayParamBean();

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a Java keyword, so SerializedName maps it onto packageValue
         * when Gson parses the reply.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * Kept as the string received, not converted to a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
