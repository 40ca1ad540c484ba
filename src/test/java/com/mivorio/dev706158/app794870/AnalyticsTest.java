/*
 * Checks analytics through the event lists that com.flurry.android.a records: a launch event when
 * the app starts, a page view per screen with its title, a session that ends only when the last
 * screen finishes, and a tracker that drops an empty name and sends nothing once the session has
 * ended.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String PACKAGE = "com.mivorio.dev706158.app794870";

    /**
     * Asserts that the latest event has this name and returns its parameters; the name and
     * parameter lists hold one entry per event at the same position.
     */
    private static Map<String, String> lastEvent(final String name) {
        assertEquals(name, a.eventNames.get(a.eventNames.size() - 1));
        return a.eventParams.get(a.eventParams.size() - 1);
    }

    @Test
    public void startOpenAndCloseRunOneSession() {
        // MivorioApplication.onCreate starts the session before any screen exists, so the launch
        // is the first event recorded.
        assertEquals(PACKAGE, a.values.get("package_name"));
        assertEquals("app_launch", a.eventNames.get(0));
        assertEquals(PACKAGE, a.eventParams.get(0).get("package_name"));

        ActivityController<Gallery150371> index = Robolectric.buildActivity(Gallery150371.class).setup();
        assertEquals("Photo Index", lastEvent("page_view").get("activity_type"));

        ((RecyclerView) index.get().findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The tap on the first thumbnail starts the photo screen, and the intent it started is
        // replayed to build that screen.
        ActivityController<Gallery150371_Content> photo = Robolectric.buildActivity(
                Gallery150371_Content.class, shadowOf(index.get()).getNextStartedActivity()).setup();
        assertEquals("Photo", lastEvent("page_view").get("activity_type"));

        // finish() before destroy makes isFinishing true, so onDestroy treats this as a close; the
        // index still counts as open, so a.a() stays true until the index is destroyed too.
        photo.get().finish();
        photo.pause().stop().destroy();
        assertTrue(a.a());
        index.get().finish();
        index.pause().stop().destroy();
        assertFalse(a.a());
    }

    @Test
    public void trackerOmitsAnEmptyNameAndSendsNothingWithoutSession() {
        // An empty name leaves out activity_type, while package_name is still sent.
        AnalyticsTracker.logPageView("");
        Map<String, String> params = lastEvent("page_view");
        assertEquals(PACKAGE, params.get("package_name"));
        assertFalse(params.containsKey("activity_type"));

        // After endSession, neither a page view nor a banner adds an event.
        AnalyticsTracker.endSession();
        int logged = a.eventNames.size();
        AnalyticsTracker.logPageView("Photo");
        AnalyticsTracker.logBannerAd();
        assertEquals(logged, a.eventNames.size());
    }
}
