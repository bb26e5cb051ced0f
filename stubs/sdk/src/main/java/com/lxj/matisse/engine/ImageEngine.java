package com.lxj.matisse.engine;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the Matisse fork (not served): how thumbnails are drawn. */
public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, String path);
}
