/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("panzhou", msg);
    }
}
