/*
 * Pairs a date string with a display label that includes the weekday.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.entityBean;

public class DateAndDayOfWeekBean {

    public String dateStr;
    public String dateAndDayOfWeekStr;
}
