package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * What the device lets the screens offer, and the intent that shares the app.
 */
final class FeatureCheck {

    private FeatureCheck() {
    }

    /**
     * True while a device policy forbids changing the wallpaper; the screens then offer no
     * wallpaper action.
     */
    static boolean isEnabled() {
        // Reads the application instance, so this must not run before MivorioApplication.onCreate
        // has set it.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app itself: its name and its store page.
     */
    static Intent createShareIntent(final Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is built from the running package name, so a renamed package shares its own
        // store page.
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
