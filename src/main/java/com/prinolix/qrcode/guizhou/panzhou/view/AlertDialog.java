/*
 * Wraps a framework Dialog built from the view_alertdialog layout, with fluent setters for title,
 * message and the one button. builder() must run first: it inflates the layout and creates the
 * dialog, and every setter and show() use those fields, throwing NullPointerException before it.
 * Only isShowing checks for a missing dialog.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;

/** A dialog with a title, a message and one button that closes it. */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = View.inflate(context, R.layout.view_alertdialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        // The layout also holds a second button and a tick, used by
        // AlertDialogUnRegisterFaceAndQrcode; here both are hidden.
        view.findViewById(R.id.btn_neg).setVisibility(View.GONE);
        view.findViewById(R.id.cb_select).setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        // The dialog closes before the listener runs, so a null listener just closes it; a later
        // call replaces the earlier listener.
        btnPos.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
