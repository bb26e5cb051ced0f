/*
 * A two-button confirmation dialog on the view_alertdialog layout, with a tick for the second
 * service. builder() must run before any setter or show(), since they use the views and dialog it
 * creates; only isShowing checks for a missing dialog. Both buttons close the dialog and then run
 * their listener, and cb_select stays readable after that, so the positive listener can ask
 * whether the tick was set.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;

/**
 * Asks before a riding service is closed. With setHave(true) the user also holds the other service
 * (select2), and cb_select says whether to close that one too.
 */
public class AlertDialogUnRegisterFaceAndQrcode {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;
    /**
     * Public so callers can read isChecked in their button listener.
     */
    public CheckBox cb_select;

    public AlertDialogUnRegisterFaceAndQrcode(Context context) {
        this.context = context;
    }

    public AlertDialogUnRegisterFaceAndQrcode builder() {
        View view = View.inflate(context, R.layout.view_alertdialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        cb_select = view.findViewById(R.id.cb_select);
        // Hidden until setHave(true), so a plain confirmation shows no tick.
        cb_select.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialogUnRegisterFaceAndQrcode setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public AlertDialogUnRegisterFaceAndQrcode setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    /** msg, and the other service select2 as the text of the tick. */
    public AlertDialogUnRegisterFaceAndQrcode setMsg(String msg, String select1, String select2) {
        txtMsg.setText(msg);
        cb_select.setText(select2);
        return this;
    }

    public AlertDialogUnRegisterFaceAndQrcode setHave(boolean have) {
        // Unticks on each call, so a choice from an earlier showing does not carry over.
        cb_select.setChecked(false);
        cb_select.setVisibility(have ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialogUnRegisterFaceAndQrcode setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertDialogUnRegisterFaceAndQrcode setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    /**
     * Shared by both buttons: a null listener leaves a button that only closes, and calling again
     * replaces the earlier listener.
     */
    private AlertDialogUnRegisterFaceAndQrcode setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
