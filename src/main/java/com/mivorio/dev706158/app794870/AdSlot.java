package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A source of ads; AdHelper tries the app's slots in order of priority.
 */
public abstract class AdSlot {

    /**
     * AdHelper.show checks this first. A false here skips the slot without calling isAttachable or
     * addToContainer.
     */
    protected abstract boolean isAvailable();

    /**
     * Whether the slot's ad can go into the given parent of this activity.
     */
    protected abstract boolean isAttachable(Activity activity, View existingParent);

    /**
     * Puts an ad of the given AdSize.Type (its ordinal) into the container; false when none was put.
     */
    public abstract boolean addToContainer(Activity activity, ViewGroup container, int type);

    /**
     * Higher priorities are tried first.
     */
    protected abstract int getPriority();
}
