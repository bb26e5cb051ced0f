package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the picker screen of ImagePicker and Matisse (neither is served). It lists the image
 * files in the device's DCIM and Pictures folders, newest first, with a "拍照" row that asks the
 * camera app for a new photo when the caller allows it. The chosen path is returned under
 * "selectItems" (ImagePicker) and under Matisse's result keys.
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_CAMERA = "showCamera";
    /**
     * maxCount is never read: a tap returns one path at once, where ImagePicker and Matisse let
     * several images be picked, up to the limit, before confirming.
     */
    public static final String EXTRA_MAX = "maxCount";
    public static final String MATISSE_PATHS = "extra_result_selection_path";
    public static final String MATISSE_CAPTURE = "extra_result_capture_image_path";
    private static final int REQUEST_CAPTURE = 7001;
    private final List<File> images = new ArrayList<>();
    private File capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        // Images are found by walking DCIM and Pictures on shared storage for .jpg, .jpeg and .png
        // names, not by querying MediaStore as the libraries do, so images kept elsewhere or in
        // other formats are not listed.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(new File(Environment.getExternalStorageDirectory(), dir));
        }
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> rows = new ArrayList<>();
        if (camera) rows.add("拍照");
        for (File f : images) rows.add(f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有图片" : "选择图片");
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        ListView list = new ListView(this);
        final ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                row.setPadding(16, 16, 16, 16);
                int index = camera ? position - 1 : position;
                if (index >= 0 && loader != null) {
                    ImageView thumb = new ImageView(getContext());
                    loader.loadImage(thumb, images.get(index).getPath());
                    row.addView(thumb, new LinearLayout.LayoutParams(96, 96));
                }
                TextView name = new TextView(getContext());
                name.setText(getItem(position));
                name.setPadding(16, 0, 0, 0);
                row.addView(name);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (camera && position == 0) {
                takePhoto();
            } else {
                finishWith(images.get(camera ? position - 1 : position).getPath(), false);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) images.add(f);
        }
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        capture = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", capture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && capture != null && capture.length() > 0) {
            finishWith(capture.getPath(), true);
        }
    }

    private void finishWith(String path, boolean captured) {
        Intent result = new Intent();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(path));
        result.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths);
        result.putStringArrayListExtra(MATISSE_PATHS, paths);
        if (captured) result.putExtra(MATISSE_CAPTURE, path);
        setResult(RESULT_OK, result);
        finish();
    }
}
