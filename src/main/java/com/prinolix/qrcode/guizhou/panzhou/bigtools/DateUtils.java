package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Now as yyyyMMddHHmmss, for file names. */
    public static String getNowDateyyyyMMddhhmmss() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** A server time yyyyMMddHHmmss shown as yyyy-MM-dd HH:mm:ss. */
    public static String getNowtext(String time) {
        return getNowtext(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A server time (yyyyMMddHHmmss, or milliseconds) in the given pattern; unreadable text stays. */
    public static String getNowtext(String time, String pattern) {
        if (time == null) return "";
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            if (time.matches("\\d{14}")) {
                return out.format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
            }
            if (time.matches("\\d{10,13}")) {
                return out.format(new Date(Long.parseLong(time)));
            }
        } catch (ParseException ignored) {
        }
        return time;
    }
}
