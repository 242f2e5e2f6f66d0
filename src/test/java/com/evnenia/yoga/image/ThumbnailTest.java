/*
 * Draws with native graphics to check the rounded thumbnail pixel by pixel, and checks that an
 * empty url leaves the placeholder in the view.
 */
package com.evnenia.yoga.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.evnenia.yoga.R;
import com.squareup.picasso.PicassoUtilDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes bitmaps and canvases draw real pixels, so getPixel reflects what the
 * shader painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {

    @Test
    public void roundsTheCornersInsideTheMarginAndRecyclesTheSource() {
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // With radius 20 and margin 5 on a 100×60 image, the painted box runs from (5,5) to
        // (95,55), and its top-left corner is cut by a circle centred at (25,25).
        Bitmap rounded = new RoundCornerTransformation(20, 5).transform(source);
        assertTrue(source.isRecycled());
        // The centre lies well inside the box, so the source's red comes through.
        assertEquals(Color.RED, rounded.getPixel(50, 30));
        // (7,7) is inside the box but about 25.5 from (25,25), beyond the radius of 20, so it
        // stays transparent (0).
        assertEquals(0, rounded.getPixel(7, 7));
        // x = 3 lies in the 5-pixel margin, so nothing was painted there.
        assertEquals(0, rounded.getPixel(3, 30));
        // The keys differ by margin alone, so Picasso keeps the two results apart in its cache.
        assertNotEquals(new RoundCornerTransformation(20, 5).key(), new RoundCornerTransformation(20, 0).key());
    }

    @Test
    public void emptyUrlShowsThePlaceholder() {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        // An empty string takes the placeholder branch, so no Picasso request is made and the view
        // is set at once.
        PicassoUtilDelegate.loadImage(imageView.getContext(), "", new RoundCornerTransformation(8, 0), R.drawable.image_default_720, imageView);
        assertEquals(R.drawable.image_default_720, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}
