/*
 * A Picasso transformation that paints the loaded bitmap into a new one of the same size, as a
 * rounded rectangle shrunk by the margin on every side. Everything outside that shape is left
 * transparent.
 */
package com.evnenia.yoga.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a loaded image with the given radius, drawing it inset by margin.
 */
public class RoundCornerTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundCornerTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP keeps the source at its own coordinates, so the margin crops the edge pixels
        // instead of scaling the picture down.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100×60 source with margin 5, only the box from (5,5) to (95,55) is painted, and
        // its corners are cut with circles of the given radius.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Picasso requires a transformation that returns a new bitmap to recycle its input, so the
        // source must not be used after this call.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso caches the transformed result under this key, so both parameters are in it;
        // instances that differ only in margin get separate cache entries.
        return "roundCorner(radius=" + radius + ", margin=" + margin + ")";
    }
}
