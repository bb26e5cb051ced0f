/*
 * Builds a vertical white layout of an optional centred title above the caller's view, and wraps
 * it in a full-width PopupWindow as tall as its content. showPop places it at the bottom of the
 * window holding the anchor; dismiss and isShowing act on that same popup.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/** A sheet at the bottom of the screen holding the given content under an optional title. */
public class BottomPop {
    private final PopupWindow popupWindow;

    public BottomPop(WeakReference<Context> context, View content, String title) {
        // The context is read once and not kept; it must still exist at this point.
        Context c = context.get();
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(c);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 24, 0, 24);
            layout.addView(titleView);
        }
        // A view can have only one parent, so it is detached from any earlier one first; this lets
        // the same view be put into a new pop.
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        layout.addView(content);
        // The last argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
    }

    public void showPop(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
