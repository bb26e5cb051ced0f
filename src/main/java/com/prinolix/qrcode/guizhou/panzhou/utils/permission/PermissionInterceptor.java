package com.prinolix.qrcode.guizhou.panzhou.utils.permission;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;

import java.util.List;

/** Tells the user why a permission is wanted before the system asks; 取消 asks nothing. */
public class PermissionInterceptor implements IPermissionInterceptor {
    private final String title;
    private final String message;

    public PermissionInterceptor(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, Runnable proceed) {
        CommUtils.showDialog(activity, title, message, "取消", "确定", null, proceed::run);
    }
}
