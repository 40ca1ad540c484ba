package com.mivorio.dev706158.app794870;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: waiting for the images that load in the background, reading them, and reaching
 * a screen's menu items and pages.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (5 s at most) while background loads go on. */
    static void idleUntil(final BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep make the 5 s limit; it returns without failing when time
        // runs out, so the caller's next assertion reports it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their results to the main looper.
            Thread.sleep(10);
        }
    }

    /** The colour at the centre of the image an ImageView shows, or 0 when it shows none. */
    static int centreColour(final ImageView view) {
        // A shown image whose centre pixel is fully transparent black also gives 0 and so counts
        // as not shown.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** How many of the grid's items show an image. */
    static int thumbnailsShown(final RecyclerView grid) {
        int shown = 0;
        // Only the items the grid has laid out are its children, so items off screen are never
        // counted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (centreColour((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)) != 0) {
                shown++;
            }
        }
        return shown;
    }

    /** The asset folder of the gallery's photos and thumbnails. */
    static final String FOLDER = "Gallery150371/gallery_794870_706158_150371/";

    /** The colour at the centre of a gallery asset, as the platform decodes it. */
    static int assetColour(final Context context, final String name) throws IOException {
        try (InputStream in = context.getAssets().open(FOLDER + name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Decoded by the same platform decoder, so the expected colour matches what the screen
            // shows.
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    /** The item of the screen's options menu, as the screen built it. */
    static MenuItem optionsItem(final Activity screen, final int id) {
        // Pending main-looper tasks run first, so the menu that is read includes any change
        // already posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getOptionsMenu().findItem(id);
    }

    /** The view of the photo screen's page at a position. */
    static View page(final Gallery150371_Content screen, final int position) {
        // The page is found through the adapter by position, not by its order among the pager's
        // children.
        return ((Fragment) screen.pagerAdapter.instantiateItem(screen.viewPager, position)).getView();
    }
}
