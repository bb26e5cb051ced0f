/*
 * Request URLs built at compile time by appending paths to one base address, so changing BASE_URL
 * moves every endpoint.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.constant;

public interface UrlInterfaceConstants {

    String BASE_URL = "https://app-server.example";

    String ANNUAL_VERIFICATION_RECORDS = BASE_URL+"/AppServerWhpe/com/prinolix/card";

    String APP_BASE_INFO = BASE_URL+"/AppServerWhpe/com/prinolix/baseInfo";

    String SPECIAL_CARD_SUBMIT = BASE_URL+"/AppServerWhpe/com/prinolix/card";

    /**
     * APPOINTMENT_TIME_LIST, SUBMIT_BUSINESS_APPOINTMENT and BUSINESS_APPOINTMENT_RECORDS are the
     * same string, as are the card pair and the pay pair, so nothing keyed on the URL alone can
     * tell them apart.
     */
    String APPOINTMENT_TIME_LIST = BASE_URL+"/AppServerWhpe/com/prinolix/custom";

    String SUBMIT_BUSINESS_APPOINTMENT = BASE_URL+"/AppServerWhpe/com/prinolix/custom";
    String BUSINESS_APPOINTMENT_RECORDS = BASE_URL+"/AppServerWhpe/com/prinolix/custom";

    String RECHARGE_RECORD = BASE_URL+"/AppServerWhpe/com/prinolix/pay";

    String NEWS_CONTENT_LIST = BASE_URL+"/AppServerWhpe/com/prinolix/newsContent";

    String SENIOR_CARD_AUDIT = BASE_URL+"/AppServerWhpe/com/prinolix/identificationIdCard";

    String GET_ORDER_PAY = BASE_URL+"/AppServerWhpe/com/prinolix/pay";

}
