/*
 * Builds page view and banner ad events as name-and-parameter pairs and passes them to
 * com.flurry.android.a.a. Every call, including endSession, first checks isTrackingEnabled and
 * does nothing when it is false. Each event carries the fixed package name. Page views also add
 * the activity name.
 */
package com.mivorio.dev706158.app794870;

import java.util.HashMap;
import java.util.Map;

/**
 * A static abstraction for Flurry Analytics
 */
public final class AnalyticsTracker {

    public static void logPageView(final String activityName) {
        if (isTrackingEnabled()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev706158.app794870");
            // A null or empty name leaves out activity_type, so the map holds only package_name.
            if (activityName != null && !activityName.equals("")) {
                params.put("activity_type", activityName);
            }
            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isTrackingEnabled() {
        // Nothing is cached, so each logging call asks again.
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (isTrackingEnabled()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if (isTrackingEnabled()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev706158.app794870");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
