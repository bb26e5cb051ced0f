/*
 * Lets the image picker library draw its images through Glide, using the image view's own context.
 */
package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/** Draws the image picker's pictures with Glide. */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // centerCrop fills the view and cuts off whatever overhangs.
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }
}
