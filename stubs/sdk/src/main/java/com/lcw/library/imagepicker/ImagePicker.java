package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Stand-in for ImagePicker (not served): opens ImagePickerActivity, which answers the request code
 * with the chosen paths under "selectItems".
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private boolean showCamera;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * showImage, showVideo and setSingleType ignore their argument here, while ImagePicker filters
     * the listed media by them; the picker screen also ignores the count from setMaxCount.
     */
    public ImagePicker showImage(boolean show) {
        return this;
    }

    public ImagePicker showVideo(boolean show) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, showCamera);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
