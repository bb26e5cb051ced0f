/*
 * Formats the current time, or a given Date, into fixed text patterns with Android's DateFormat,
 * and turns a compact yyyyMMddHHmmss stamp into a readable form down to the minute.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatUtil {

    public static String getCurrentDateTime(){
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
    }

    /**
     * Compact form with no separators, which is the same pattern strToDateLong parses back.
     */
    public static String getCurrentDateTime2(){
        return DateFormat.format("yyyyMMddHHmmss", new Date()).toString();
    }

    public static String getCurrentDateFormat() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    public static String getCurrentDateFormat(Date date) {
        return DateFormat.format("yyyy-MM-dd", date).toString();
    }


    /**
     * Parses the 14-digit stamp and formats it again without the seconds. If parsing fails, the
     * stack trace is printed and an empty string is returned, so callers must treat "" as
     * unreadable input.
     */
    public static String strToDateLong(String strData) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date;
        try {
            date = formatter.parse(strData);
            return DateFormat.format("yyyy-MM-dd HH:mm",date).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

}
