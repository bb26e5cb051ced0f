/*
 * One Glide load with a single drawable used as both placeholder and error image.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valteren.whpe.qrcode.utils.ServerUrl;

public class GlideUtil {
    public static void loadObject(Context context, Object model, ImageView imageView, int placeholder) {
        // Strings go through ServerUrl.of first; any other model goes to Glide unchanged.
        Glide.with(context).load(model instanceof String ? ServerUrl.of((String) model) : model).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
