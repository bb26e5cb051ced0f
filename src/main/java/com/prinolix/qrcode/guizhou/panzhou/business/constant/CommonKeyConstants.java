/*
 * Bundle keys for the chosen appointment date and time, which
 * BusinessAppointmentPresenter.clickAppointTime puts into its arguments.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.constant;

public interface CommonKeyConstants {
    /**
     * 预约换卡——预约日期
     */
    String SUBSCRIBE_DATE = "subscribeDate";

    /**
     * 预约换卡——预约时间
     */
    String SUBSCRIBE_TIME = "subscribeTime";

}
