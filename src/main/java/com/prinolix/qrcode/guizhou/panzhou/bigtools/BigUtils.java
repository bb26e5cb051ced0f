/*
 * Changes the brightness of one activity's window and leaves the system setting alone.
 */
package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.app.Activity;
import android.view.WindowManager;

public class BigUtils {
    /** Sets this screen's brightness, 0 to 255. */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scaled to the window's 0 to 1 range: 255 gives 1.0, and 128 about 0.5.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
