package com.mivorio.dev706158.app794870;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: waiting for the images that load in the background, and reading them.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (5 s at most) while background loads go on. */
    static void idleUntil(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The colour at the centre of the image an ImageView shows, or 0 when it shows none. */
    static int centreColour(final ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** How many of the grid's items show an image. */
    static int thumbnailsShown(final RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (centreColour((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)) != 0) {
                shown++;
            }
        }
        return shown;
    }
}
