/*
 * Decodes an image from a content URI at a reduced size, and re-encodes a bitmap as JPEG under a
 * size limit in kilobytes; the two methods share no state.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyFileUtils {
    private static final int MAX_SIDE = 1280;

    /** Reads the image at uri, scaled down by a power of two until its longer side is at most 1280. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the dimensions, so no pixel memory is taken; it uses up the stream,
        // which is why a second stream is opened for the real decode.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Example: a 4000x3000 image gives 4000/1 and 4000/2 above 1280, then 4000/4 = 1000, so
        // sample 4 decodes about 1000x750. If the bounds pass fails the sizes are -1 and sample
        // stays 1.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IOException("不是图片：" + uri);
            return bitmap;
        }
    }

    /** The image as JPEG, quality lowered step by step until it is at most maxKb, decoded again. */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are floored to whole kilobytes, so 100.9 KB passes a limit of 100; quality falls
        // 100, 90, and so on down to 10, and stops there even if still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The limit bounds the encoded bytes only; the returned bitmap keeps the same pixel size.
        return compressed == null ? image : compressed;
    }
}
