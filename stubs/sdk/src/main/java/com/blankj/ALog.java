/*
 * Logs the space-joined arguments, throwables as stack traces, under one fixed tag.
 */
package com.blankj;

import android.util.Log;

/** Stand-in for com.blankj:alog (not served): the log calls the app makes, written to logcat. */
public final class ALog {
    private static final String TAG = "ALog";

    private ALog() {
    }

    public static void v(Object... contents) {
        Log.v(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
