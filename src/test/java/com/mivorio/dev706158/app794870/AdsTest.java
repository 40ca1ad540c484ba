/*
 * Checks the ad path under Robolectric: started screens go through AdHelper's slots yet leave
 * their ad containers empty and log no banner event, and AdPolicy answers from AdHelper's shared
 * screen count.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void startedScreensAskTheSlotsAndKeepTheirContainersEmpty() {
        Activity index = Robolectric.buildActivity(Gallery150371.class).setup().get();
        Activity photo = PhotoScreenTest.openAt(0).get();

        // An empty container and no banner_ad event mean no slot's addToContainer returned true,
        // since AdHelper logs the banner only after one does.
        assertEquals(0, ((ViewGroup) index.findViewById(R.id.contentAdLayout)).getChildCount());
        assertEquals(0, ((ViewGroup) photo.findViewById(R.id.contentAdLayout)).getChildCount());
        assertFalse(com.flurry.android.a.eventNames.contains("banner_ad"));
    }

    @Test
    public void policyNeverForNoneOtherwiseAfterThatManyScreens() {
        Activity screen = Robolectric.buildActivity(Gallery150371.class).setup().get();
        AdPolicy policy = new AdPolicy();
        // The count is static and shared across tests, so it is zeroed first.
        AdHelper.reset();

        assertFalse(policy.shouldShow(screen, "1"));
        // One counted screen meets a frequency of 1, since 1 >= 1.
        AdHelper.onActivityCreated();
        assertTrue(policy.shouldShow(screen, "1"));
        // "none" answers false before parseInt runs, whatever the count.
        assertFalse(policy.shouldShow(screen, "none"));
        AdHelper.reset();
        assertFalse(policy.shouldShow(screen, "1"));
    }
}
