/*
 * Keeps at most one dialog, in a static field; each new show first closes the one before.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;

/** A two-button dialog whose right button leaves it open: the caller closes it with dismissDialog. */
public class CommAlertDialog {
    /**
     * Set to null by dismissDialog, even when the dialog had already gone.
     */
    private static Dialog dialog;

    public static void showDialogRightNodismiss(Activity activity, String title, String msg, String leftText, String rightText,
                                                View.OnClickListener left, View.OnClickListener right) {
        dismissDialog();
        View view = View.inflate(activity, R.layout.view_alertdialog, null);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        ((TextView) view.findViewById(R.id.txt_msg)).setText(msg);
        view.findViewById(R.id.cb_select).setVisibility(View.GONE);
        Button neg = view.findViewById(R.id.btn_neg);
        neg.setText(leftText);
        // Dismissing before left runs means left can open a new dialog through this class without
        // it being closed at once.
        neg.setOnClickListener(v -> {
            dismissDialog();
            if (left != null) left.onClick(v);
        });
        Button pos = view.findViewById(R.id.btn_pos);
        pos.setText(rightText);
        pos.setOnClickListener(right);
        dialog = new Dialog(activity);
        // With cancel off, back and outside taps do nothing, so the two buttons are the only way
        // out.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared in every case, so a second call does nothing.
        dialog = null;
    }
}
