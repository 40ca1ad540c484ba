package com.mivorio.dev706158.app794870;

import android.app.Activity;

/**
 * Whether an ad is due on a screen, by a frequency: "none" for never, or the number of screens
 * to create between two ads.
 */
final class AdPolicy {

    boolean shouldShow(final Activity activity, final String frequency) {
        // Any frequency other than "none" must be a number, or parseInt throws
        // NumberFormatException.
        return !"none".equals(frequency) && AdHelper.screensSinceAd >= Integer.parseInt(frequency);
    }
}
