/*
 * Builds the app's two stock dialogs: a loading indicator that the caller must show and dismiss,
 * and a one-button message box titled from a string resource.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.util;

import android.content.Context;

import com.android.tu.loadingdialog.LoadingDailog;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.view.AlertDialog;

public class DialogUtil {

    /**
     * Cancelable is false, so a back press does not close it and only the caller's dismiss does.
     */
    public static LoadingDailog getLoadingDialog(Context mContext) {
        return new LoadingDailog.Builder(mContext)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
    }

    public static void showMessageDialog(Context mContext, String dialogMessage) {
        new AlertDialog(mContext).builder()
                .setCancelable(false)
                .setTitle(mContext.getString(R.string.app_alertdialog_title))
                .setMsg(dialogMessage)
                .setPositiveButton("确定",null)
                .show();

    }

}
