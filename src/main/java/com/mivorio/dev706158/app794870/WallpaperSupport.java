package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * The ways the device offers to set a wallpaper, besides the "set as" chooser.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * Whether a photo can be saved to the shared Pictures folder and offered to "set as".
     */
    static boolean isSupported() {
        // Only MEDIA_MOUNTED counts, so read-only storage also answers false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether the device has a screen for choosing the wallpaper.
     */
    static boolean hasSettingsScreen() {
        // resolveActivity is null when no activity handles the action. Check this before
        // openSettings, whose startActivity would otherwise throw ActivityNotFoundException.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openSettings(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
