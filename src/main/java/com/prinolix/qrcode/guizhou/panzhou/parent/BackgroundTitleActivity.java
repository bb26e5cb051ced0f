package com.prinolix.qrcode.guizhou.panzhou.parent;

import android.view.View;

import com.prinolix.qrcode.guizhou.panzhou.R;

/**
 * A screen whose title bar (rl_title) lies over a coloured page; its colour is set with
 * setMyTitleColor.
 */
public class BackgroundTitleActivity extends NormalTitleActivity {

    public void setMyTitleColor(int colorRes) {
        View title = findViewById(R.id.rl_title);
        if (title != null) title.setBackgroundColor(getColors(colorRes));
    }
}
