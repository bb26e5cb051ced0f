package com.prinolix.qrcode.guizhou.panzhou.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/** Makes a tile's image square, as high as it is wide, once its width is known. */
public class ManageMoreTab implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;

    public ManageMoreTab(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        int width = imageView.getWidth();
        if (width == 0) return true;
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = width;
        imageView.setLayoutParams(lp);
        return false;
    }
}
