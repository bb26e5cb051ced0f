/*
 * Turns text into a QR code bitmap with ZXing, copying the encoder's matrix into the bitmap one
 * pixel at a time.
 */
package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class qrCreate {
    /** A black-on-white QR code of content, width x height pixels; null when it cannot be encoded. */
    public static Bitmap createQR(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The content is encoded with the ISO-8859-1 character set.
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // The quiet zone around the code is one module wide, not ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is scaled to exactly width x height, so the loop below can read every
            // pixel of it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 300, pixel (5, 2) goes to index 2 *
                    // 300 + 5 = 605.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
