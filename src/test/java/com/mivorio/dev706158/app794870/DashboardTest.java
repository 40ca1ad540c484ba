/*
 * Drives a small DashboardActivity subclass under Robolectric to check that the screen's place in
 * its navigation list follows from getActivityClassNames, that a hidden action bar leaves that
 * place at -1, and that the share item starts a send chooser while the home item finishes the
 * screen.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A dashboard screen, as the full program's are. */
    public static class Screen extends DashboardActivity {

        /**
         * Static because Robolectric constructs the activity itself; start() sets it before each
         * build.
         */
        static boolean hideBar;

        @Override
        protected boolean shouldShowAd() {
            return true;
        }

        @Override
        protected boolean shouldHideActionBar() {
            return hideBar;
        }

        @Override
        public String[] getActivityClassNames() {
            // This screen's name is the second entry, which is why the tests expect activityIndex
            // 1.
            return new String[]{"Gallery150371", "DashboardTest$Screen"};
        }

        @Override
        protected String getActivityTitleText() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }
    }

    /**
     * The flag is set before the build so its value is in place for the whole lifecycle that
     * setup() drives.
     */
    private static Screen start(final boolean hideBar) {
        Screen.hideBar = hideBar;
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void findsItsNavigationIndexWhenTheBarShows() {
        Screen screen = start(false);

        assertEquals(1, screen.activityIndex);
        assertTrue(screen.getSupportActionBar().isShowing());
    }

    @Test
    public void hidesTheActionBarWhenItAsks() {
        Screen screen = start(true);

        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(-1, screen.activityIndex);
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsGoToTheHandler() {
        Screen screen = start(false);

        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Intent.createChooser puts the wrapped send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + screen.getPackageName()));
        // Sharing leaves the screen open; only the home item, which MivorioActivity passes to
        // MenuActionHandler, finishes it.
        assertFalse(screen.isFinishing());

        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
