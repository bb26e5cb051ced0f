/*
 * Thin wrappers over ContextCompat that read a drawable or color resource the same way on every
 * Android version.
 */
package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class MyDrawableUtils {
    public static Drawable getDrawble(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
