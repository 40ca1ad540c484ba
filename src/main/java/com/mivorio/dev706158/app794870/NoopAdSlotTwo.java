/*
 * Implements AdSlot as a slot that never offers an ad. It reports itself unavailable and not
 * attachable, with priority zero.
 */
package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty placeholder for ad slot
 */
public final class NoopAdSlotTwo extends AdSlot {
    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isAttachable(final Activity activity, final View existingParent) {
        return false;
    }

    @Override
    public boolean addToContainer(final Activity activity, final ViewGroup container, final int type) {
        // Returns false without touching the container, so no view is ever added.
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }
}
