/*
 * Takes the width the parent allows and derives the height from it.
 */
package com.evnenia.yoga.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps its height at 9/16 of its width, the shape of a video thumbnail.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps integer precision, so a width of 320 gives 180 and a
        // width of 100 gives 56 (900 / 16 rounded down); the parent's height spec is discarded.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
