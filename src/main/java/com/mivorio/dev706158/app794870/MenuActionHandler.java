package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Handles the menu items that the screens leave to it, and picks each screen's theme.
 */
final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * The action bar's home item closes the screen; other items are not handled here.
     */
    static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        // Returning false lets the caller fall through to the superclass's handling.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The detail theme for screens with a detail layout, the app theme for the others.
     */
    static int resolveTheme(final Activity activity) {
        // This is called from MivorioActivity.onCreate before super.onCreate, so isDetailLayout
        // must not depend on state set during creation.
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).isDetailLayout()) {
            return R.style.DetailOverrides_UnpinnedNoImage;
        }
        return R.style.AppTheme;
    }
}
