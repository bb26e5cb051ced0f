/*
 * Holds the city QR parameters: the param version copied into request heads, a raw validFunction
 * string, the available pay ways, the lowest allowed amount and the card amounts.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

/**
 * cityParamConfig: the city's QR parameters.
 */
public class LoadQrcodeParamBean {
    private CityQrParamConfigBean cityQrParamConfig;

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {
        /**
         * UnRegisterFaceInfoAction copies this into the request Head through
         * setCityQrParamVersion.
         */
        private String paramVersion;
        /**
         * Left as a plain string and not parsed here; readers turn it into their own object.
         */
        private String validFunction;
        private List<PayWayBean> payWay;
        private int allowLowestAmt;
        private String cardAmount;

        public String getParamVersion() {
            return paramVersion;
        }

        public String getValidFunction() {
            return validFunction;
        }

        public List<PayWayBean> getPayWay() {
            return payWay;
        }

        public int getAllowLowestAmt() {
            return allowLowestAmt;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        /**
         * One pay way; payWayType sorts it into a group such as prepay or laterPay.
         */
        public static class PayWayBean {
            private String payWayCode;
            private String payWayName;
            private String payWayType;

            public String getPayWayCode() {
                return payWayCode;
            }

            public String getPayWayName() {
                return payWayName;
            }

            public String getPayWayType() {
                return payWayType;
            }
        }
    }
}
