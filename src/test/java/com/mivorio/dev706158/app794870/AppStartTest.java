/*
 * Asks the package manager for the launch intent and loads its component class by name, so
 * whatever activity the manifest marks as launcher is the one tested, then counts its shown
 * thumbnails once loading settles.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches the app as a phone would, from the launcher entry of the manifest, prints
 * the first screen's title and how many thumbnails it shows, and saves the whole window as
 * target/start.png (README: mvn -q test -Dtest=AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsThePhotoIndex() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity carries the launcher entry, and
        // the next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler);
        int photos = app.getResources().getStringArray(R.array.Gallery150371_photo_index_files).length;
        // ThumbnailTask decodes in the background, so counting waits until every photo listed in
        // the index array is shown.
        Screens.idleUntil(() -> Screens.thumbnailsShown(grid) == photos);
        int shown = Screens.thumbnailsShown(grid);

        View window = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour for the
        // PNG.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality 100 has no effect here because PNG is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + screen.getTitle());
        System.out.println("Thumbnails shown: " + shown + " of " + photos);
        System.out.println("Picture: " + png.getAbsolutePath());

        assertEquals("Gallery", screen.getTitle().toString());
        assertEquals(photos, shown);
    }
}
