/*
 * Shared helpers for dialogs, null-safe checks and text. showDialog builds a non-cancelable
 * AlertDialog and remembers it, so dismissDialog can close it from anywhere. The
 * View.OnClickListener overload adapts its listeners to the Listener form. The remaining helpers
 * check lists and strings, put null-safe or date-formatted text into TextViews, and get a
 * FileProvider Uri for a file.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.panzhou.listener.Listener;

import java.io.File;
import java.util.List;

public class CommUtils {
    /**
     * Only the latest dialog is kept, so showing a new one drops the reference to the older one,
     * which dismissDialog then cannot close.
     */
    private static Dialog lastDialog;

    /**
     * A dialog with an optional title, a message and up to two buttons; a null name means no such
     * button. Every button closes the dialog, then runs its listener. color[0], if given, colours
     * the right button.
     */
    public static Dialog showDialog(Context context, String title, String msg, String leftName, String rightName,
                                    Listener left, Listener right, String... color) {
        // Back presses and outside taps do not close it, so a button is the only way out; if both
        // names are null, only dismissDialog can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // AlertDialog buttons dismiss the dialog on their own, so a null listener still closes it.
        if (leftName != null) builder.setNegativeButton(leftName, (d, w) -> {
            if (left != null) left.onResult();
        });
        if (rightName != null) builder.setPositiveButton(rightName, (d, w) -> {
            if (right != null) right.onResult();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button exists only after show(), so colouring must follow it; color[0] must be a
        // string parseColor accepts, such as "#FF0000", or parseColor throws
        // IllegalArgumentException.
        if (color != null && color.length > 0 && rightName != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(color[0]));
        }
        lastDialog = dialog;
        return dialog;
    }

    public static Dialog showDialog(Context context, String title, String msg, String leftName, String rightName,
                                    View.OnClickListener left, View.OnClickListener right) {
        // A one-element array lets the lambdas reach a dialog that is returned only after they are
        // built; by the time a button is tapped, shown[0] is set.
        Dialog[] shown = new Dialog[1];
        // Each OnClickListener receives the dialog's decor view as the clicked view.
        shown[0] = showDialog(context, title, msg, leftName, rightName,
                left == null ? null : (Listener) () -> left.onClick(shown[0].getWindow().getDecorView()),
                right == null ? null : (Listener) () -> right.onClick(shown[0].getWindow().getDecorView()));
        return shown[0];
    }

    /** Closes the dialog that showDialog showed last, if it is still open. */
    public static void dismissDialog() {
        if (lastDialog != null && lastDialog.isShowing()) lastDialog.dismiss();
        // Cleared even when the dialog was already closed, so a second call does nothing.
        lastDialog = null;
    }

    public static boolean isListNull(List<?> list) {
        // Null and empty count alike.
        return list == null || list.isEmpty();
    }

    public static boolean isListNotNull(List<?> list) {
        return !isListNull(list);
    }

    public static boolean isNoEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static void setTextValues(TextView textView, String value) {
        textView.setText(value == null ? "" : value);
    }

    /** A server time (yyyyMMddHHmmss or milliseconds) as yyyy-MM-dd HH:mm. */
    public static void setTimeStr(TextView textView, String time) {
        // Formatting is left to DateUtils.getNowtext with the fixed pattern yyyy-MM-dd HH:mm.
        textView.setText(DateUtils.getNowtext(time, "yyyy-MM-dd HH:mm"));
    }

    public static Uri getUriForFile(File file) {
        // The authority string must match the provider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(GYDZApplication.getInstance(), "com.prinolix.qrcode.guizhou.panzhou.fileprovider", file);
    }
}
