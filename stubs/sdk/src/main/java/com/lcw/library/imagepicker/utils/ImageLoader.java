package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Stand-in for ImagePicker (not served): how the picker draws its thumbnails. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
