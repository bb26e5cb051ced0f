/*
 * Wraps one SharedPreferences store named "config" behind static getters and a single typed put.
 * The instance is created once, when the class loads, and every call shares it.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 对Sharedpreference的封装类
 */
public class SPUtil {


    private static SPUtils instance = SPUtils.getInstance("config");

    private SPUtil() {

    }

    /**
     * 获取String
     */
    public static String getString(String key) {
        return instance.getString(key);
    }

    /**
     * 获取Boolean
     */
    public static boolean getBoolean(String key) {
        // A missing key reads as false here and as 0 in getInt, while getString and getFloat fall
        // back to the library's own defaults.
        return instance.getBoolean(key, false);
    }

    /**
     * 获取Integer
     */
    public static int getInt(String key) {
        return instance.getInt(key, 0);
    }

    /**
     * 获取Float
     */
    public static float getFloat(String key) {
        return instance.getFloat(key);
    }

    /**
     * 存入数据
     */
    public static void put(String key, Object data) {
        // Null is stored as an empty string. Only String, Integer, Boolean and Float values are
        // written, and any other type is skipped without an error.
        if (data == null) {
            instance.put(key, "");
        } else if (data instanceof String) {
            instance.put(key, (String) data);
        } else if (data instanceof Integer) {
            instance.put(key, (Integer) data);
        } else if (data instanceof Boolean) {
            instance.put(key, (Boolean) data);
        } else if (data instanceof Float) {
            instance.put(key, (Float) data);
        }

    }

}
