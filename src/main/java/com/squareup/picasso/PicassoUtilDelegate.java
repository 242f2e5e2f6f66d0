/*
 * Gathers Picasso's load, transform, placeholder and target calls into one static call.
 */
package com.squareup.picasso;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

public class PicassoUtilDelegate {

    /**
     * Loads url into imageView through the transformation, showing the placeholder until it
     * arrives, and in place of an empty url, which Picasso refuses.
     */
    public static void loadImage(Context context, String url, Transformation transformation, int placeholderResId, ImageView imageView) {
        // TextUtils.isEmpty is also true for null, so a null url shows the placeholder too and
        // nothing is requested.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        // Picasso.with returns the process-wide instance, so every call shares one cache, in which
        // the transformation's key() tells results apart.
        Picasso.with(context).load(url).transform(transformation).placeholder(placeholderResId).into(imageView);
    }
}
