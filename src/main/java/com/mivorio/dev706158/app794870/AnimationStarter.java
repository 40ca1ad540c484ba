package com.mivorio.dev706158.app794870;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * A runnable implementation which starts a provided [animation] on an underlying [view].
 */
final class AnimationStarter implements Runnable {

    /**
     * Weak reference, so the view is not kept alive by this runnable
     */
    private final WeakReference<View> viewRef;

    /**
     * May be null; then run() does nothing
     */
    private final Animation animation;

    /**
     * Create a reference to an underlying [view] and default [animation]
     */
    public AnimationStarter(final View view, final Animation animation) {
        // Only a weak reference is kept, so run() may find the view already collected.
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    /**
     * Start the [animation] on the [view], unless the view is gone
     */
    @Override
    public void run() {
        // Read once into a local so the null check and the use see the same view.
        View view = viewRef.get();
        if (view != null && animation != null) {
            int visibility = view.getVisibility();
            // Views that are GONE are skipped; INVISIBLE views still start the animation.
            if (visibility != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
