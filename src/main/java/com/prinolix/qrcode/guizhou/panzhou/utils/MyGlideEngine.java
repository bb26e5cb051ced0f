/*
 * Implements Matisse's ImageEngine with a single Glide load per call.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.matisse.engine.ImageEngine;

/** Draws Matisse's pictures with Glide. */
public class MyGlideEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, ImageView imageView, String path) {
        // centerCrop fills the whole view, cutting off whatever overhangs instead of leaving
        // bands.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
