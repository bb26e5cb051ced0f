package com.prinolix.qrcode.guizhou.panzhou.utils;

public class ButtonUtils {
    private static int lastId;
    private static long lastTime;

    /** True when the same button was tapped again within intervalMs. */
    public static synchronized boolean isFastDoubleClick(int viewId, long intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastId && now - lastTime < intervalMs;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
