/*
 * Fills a ViewFlipper with one single-line, end-ellipsized text per notice, each tap carrying that
 * notice's index and text. The interval is set to 3000 ms, but a ViewFlipper turns pages only once
 * startFlipping is called or autoStart is set.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** The notice strip: one title at a time, turning every few seconds; a tap reports the title shown. */
public class NoticeView extends ViewFlipper {
    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }

    private OnNoticeClickListener listener;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void addNotice(List<String> notices) {
        // Old views are removed, so each call replaces the notices rather than adding to them.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final String notice = notices.get(i);
            TextView text = new TextView(getContext());
            text.setText(notice);
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            // The listener is read at tap time, so it may be set before or after addNotice.
            text.setOnClickListener(v -> {
                if (listener != null) listener.onNoticeClick(position, notice);
            });
            addView(text);
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }
}
