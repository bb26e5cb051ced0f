/*
 * A dialog with a text line and a horizontal bar on a scale of 0 to 100, built by builder() before
 * any other call. setMsg and setProgress are separate, so a caller updates both to keep the
 * percent text and the bar in step.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The update download's progress, in percent. */
public class DownloadProgressView {
    private final Context context;
    private Dialog dialog;
    private TextView msg;
    private ProgressBar bar;

    public DownloadProgressView(Context context) {
        this.context = context;
    }

    public DownloadProgressView builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        msg = new TextView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        layout.addView(msg);
        layout.addView(bar);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Starts the text at 0% before the first update.
        setMsg(0);
        return this;
    }

    public DownloadProgressView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dissmiss() {
        // Checks first, so calling it on a dialog already closed or never shown does nothing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void setMsg(int progress) {
        msg.setText("正在下载：" + progress + "%");
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
