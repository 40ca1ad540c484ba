/*
 * Checks the photo index under Robolectric: at a 300dp-wide size it lays the thumbnails out in
 * three columns, 4px apart row to row, each showing its own asset, and a tap on the second
 * thumbnail opens the photo screen on that photo with its image loaded.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /** 300 wide: items a third of the width, so three columns and a second row. */
    @Test
    @Config(qualifiers = "w300dp-h500dp")
    public void gridShowsEachThumbnailInSpanColumns() throws Exception {
        Gallery150371 index = Robolectric.buildActivity(Gallery150371.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        String[] thumbnails = index.getResources().getStringArray(R.array.Gallery150371_photo_index_files);
        // Thumbnails decode in the background, so the checks wait until every listed one is shown.
        Screens.idleUntil(() -> Screens.thumbnailsShown(grid) == thumbnails.length);

        // Every thumbnail fits on the screen, so the grid holds one child per asset.
        assertEquals(thumbnails.length, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.getChildAt(0);
        // Children 0 to 2 share the first row, and child 3 wraps to the first column of the second
        // row.
        assertEquals(first.getTop(), grid.getChildAt(2).getTop());
        assertNotEquals(first.getLeft(), grid.getChildAt(1).getLeft());
        assertEquals(first.getLeft(), grid.getChildAt(3).getLeft());
        // The second row starts exactly 4px below the first row's bottom, so any change to item
        // spacing or margins breaks this.
        assertEquals(first.getBottom() + 4, grid.getChildAt(3).getTop());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Compares each thumbnail's centre pixel with that of its asset, which checks both the
            // order of the images and that loading finished.
            assertEquals(Screens.assetColour(index, thumbnails[i]), Screens.centreColour(thumbnail));
        }
    }

    @Test
    public void tapOnSecondThumbnailOpensSecondPhoto() throws Exception {
        Gallery150371 index = Robolectric.buildActivity(Gallery150371.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);

        grid.getChildAt(1).performClick();

        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery150371_Content.class.getName(), opened.getComponent().getClassName());
        // The tapped child's position travels as index_position.
        assertEquals(1, opened.getIntExtra("index_position", -1));
        Gallery150371_Content photoScreen =
                Robolectric.buildActivity(Gallery150371_Content.class, opened).setup().get();
        assertEquals(1, photoScreen.viewPager.getCurrentItem());
        // Page 1's photo has its own load task, so the test waits until its centre pixel is no
        // longer 0.
        ImageView photo = (ImageView) Screens.page(photoScreen, 1).findViewById(R.id.photo);
        Screens.idleUntil(() -> Screens.centreColour(photo) != 0);
        // photo_2.jpg is expected at position 1.
        assertEquals(Screens.assetColour(index, "photo_2.jpg"), Screens.centreColour(photo));
    }
}
