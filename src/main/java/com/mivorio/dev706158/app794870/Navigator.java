package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves from one screen to another.
 */
final class Navigator {

    private Navigator() {
    }

    static void navigate(final Activity activity, final Intent intent) {
        // Starts the target on top of the caller, which stays open.
        activity.startActivity(intent);
    }
}
