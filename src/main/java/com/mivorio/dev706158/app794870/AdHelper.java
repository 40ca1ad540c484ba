package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the app's ad slots and puts an ad into a screen's container through the first slot, by
 * priority, that is available and attachable; counts the screens created since the last ad closed.
 */
final class AdHelper {

    private static final List<AdSlot> SLOTS = Arrays.asList(
            new NoopAdSlotOne(), new NoopAdSlotTwo(), new NoopAdSlotThree(), new NoopAdSlotFour());

    static {
        // Sorts in place, highest priority first, so show() tries the slots in that order. The
        // fixed-size list from Arrays.asList allows this because sorting only sets elements.
        SLOTS.sort(Comparator.comparingInt(AdSlot::getPriority).reversed());
    }

    static int screensSinceAd;

    private AdHelper() {
    }

    static void show(final Activity activity, final LinearLayout container, final AdSize.Type type) {
        if (container == null) {
            return;
        }
        for (AdSlot slot : SLOTS) {
            // The checks short-circuit, so addToContainer runs only for an available, attachable
            // slot. The first success stops the loop, so at most one banner is logged per call.
            if (slot.isAvailable() && slot.isAttachable(activity, container)
                    && slot.addToContainer(activity, container, type.ordinal())) {
                AnalyticsTracker.logBannerAd();
                return;
            }
        }
    }

    static void onActivityCreated() {
        screensSinceAd++;
    }

    static void reset() {
        screensSinceAd = 0;
    }
}
