/*
 * Stand-in for the Android support library's ContextCompat (no registry here serves the support
 * library): only the member the app calls, handed on to the platform.
 */
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
