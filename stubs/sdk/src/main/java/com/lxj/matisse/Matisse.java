package com.lxj.matisse;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lxj.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Matisse fork (not served): the builder the app calls, opening the same picker
 * screen as the ImagePicker stand-in; its results are read back with the two obtain methods.
 */
public final class Matisse {
    private final Activity activity;
    private boolean capture;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * choose, maxSelectable and imageEngine ignore their arguments here, where Matisse filters by
     * the MIME types and allows several picks; the picker lists JPEG and PNG files by name and
     * returns one path.
     */
    public Matisse choose(Set<MimeType> types) {
        return this;
    }

    public Matisse capture(boolean enable) {
        capture = enable;
        return this;
    }

    public Matisse maxSelectable(int max) {
        return this;
    }

    public Matisse imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, capture);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<String> obtainSelectPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(ImagePickerActivity.MATISSE_PATHS);
        return paths == null ? new ArrayList<>() : paths;
    }

    public static String obtainCaptureImageResult(Intent data) {
        return data == null ? null : data.getStringExtra(ImagePickerActivity.MATISSE_CAPTURE);
    }
}
