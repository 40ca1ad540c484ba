/*
 * Robolectric tests of the photo pager screen. Each test opens the screen at a chosen position
 * through openAt, then drives it with touch events, its options menu or a recreation, and checks
 * the pages that were built. assertShows checks a page four ways: the pager's position, its scroll
 * offset, the colour of the decoded image, and the title and caption strings at that position in
 * the resource arrays. assertCaptions checks only the visibility of the two text views. Screens
 * supplies the pages and menu items and waits for images that load in the background.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /**
     * Passes the start position in the "index_position" extra and runs the activity through
     * Robolectric's full setup. It is package-private so that ShareTest and WallpaperTest can
     * reuse it.
     */
    static ActivityController<Gallery150371_Content> openAt(final int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery150371_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery150371_Content.class, intent).setup();
    }

    private static void assertShows(final Gallery150371_Content screen, final int position) throws Exception {
        assertEquals(position, screen.viewPager.getCurrentItem());
        View page = Screens.page(screen, position);
        // The page's left edge must equal the pager's scroll. This proves the page is the one
        // scrolled into view, not only the selected item.
        assertEquals(screen.viewPager.getScrollX(), page.getLeft());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo loads in the background, and centreColour returns 0 until a bitmap is shown.
        // The wait lasts up to 5 s; if the photo never loads, the colour check below fails.
        Screens.idleUntil(() -> Screens.centreColour(photo) != 0);
        String file = screen.getResources().getStringArray(R.array.Gallery150371_photo_files)[position];
        // The shown image is compared with the asset's own decoded centre colour, so each
        // placeholder photo is told apart by pixels.
        assertEquals(Screens.assetColour(screen, file), Screens.centreColour(photo));
        assertEquals(screen.getResources().getStringArray(R.array.Gallery150371_photo_titles)[position],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getResources().getStringArray(R.array.Gallery150371_photo_captions)[position],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    private static void assertCaptions(final int visibility, final View page) {
        assertEquals(visibility, page.findViewById(R.id.title).getVisibility());
        assertEquals(visibility, page.findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void opensAtIndexAndSwipesToTheNextPage() throws Exception {
        Gallery150371_Content screen = openAt(2).get();
        assertShows(screen, 2);

        long now = SystemClock.uptimeMillis();
        // Touches land on the pager's vertical middle, so every event falls inside it.
        float y = screen.viewPager.getHeight() / 2f;
        // The finger goes down at x 310, moves 20 px to x 290, then jumps to x 20 and lifts there.
        // That is a 290 px leftward drag, and the test expects it to settle on the next item, 3.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 310}, {MotionEvent.ACTION_MOVE, 290},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            // All four events share one down time and one event time.
            screen.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], y, 0));
        }
        // No frames are drawn here: step the pager's settling scroll as frames would.
        for (int frame = 0; frame < 60; frame++) {
            // Sixty steps of 16 ms give the settling scroll about 960 ms. Each computeScroll call
            // advances it by one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.viewPager.computeScroll();
        }

        assertShows(screen, 3);
    }

    @Test
    public void captionsItemTogglesBuiltPagesFadingTheCurrentOne() {
        Gallery150371_Content screen = openAt(1).get();

        // optionsItem idles the looper first, so the menu exists before the item is looked up.
        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.captions));

        // Only the current page fades: its caption starts an animation among the posted tasks.
        View current = Screens.page(screen, 1).findViewById(R.id.caption);
        View other = Screens.page(screen, 0).findViewById(R.id.caption);
        // Posted main-looper tasks run one at a time, at most 20, until the current page's caption
        // has an animation. After every task, page 0's caption must still have none.
        for (int task = 0; task < 20 && current.getAnimation() == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertNull(other.getAnimation());
        }
        assertNotNull(current.getAnimation());
        // With the screen at position 1, pages 0 to 2 are the ones expected to be built. Each of
        // them must now hide both texts.
        for (int position = 0; position <= 2; position++) {
            assertCaptions(View.INVISIBLE, Screens.page(screen, position));
        }

        // A second selection of the same item toggles the captions back on.
        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.captions));
        for (int position = 0; position <= 2; position++) {
            assertCaptions(View.VISIBLE, Screens.page(screen, position));
        }
    }

    @Test
    public void captionStateSurvivesRecreation() {
        // The controller is kept so the same screen can be recreated later.
        ActivityController<Gallery150371_Content> controller = openAt(0);
        controller.get().onOptionsItemSelected(Screens.optionsItem(controller.get(), R.id.captions));

        // recreate tears the activity down and rebuilds it from saved state. The hidden-captions
        // choice must survive this on the rebuilt pages.
        controller.recreate();

        assertCaptions(View.INVISIBLE, Screens.page(controller.get(), 0));
        assertCaptions(View.INVISIBLE, Screens.page(controller.get(), 1));
    }
}
