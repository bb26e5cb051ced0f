package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for XXPermissions (not served): runs before the system is asked, so that the app can
 * explain why; it calls proceed.run() to ask, or leaves it to cancel.
 */
public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions, Runnable proceed) {
        proceed.run();
    }
}
