/*
 * Stand-in for the Android support library's ActionBar (no registry here serves the support
 * library): wraps the platform's action bar; b(boolean) is the name the app calls.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar platformBar;

    ActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    /** Shows or hides the bar. */
    public void b(boolean show) {
        if (show) {
            platformBar.show();
        } else {
            platformBar.hide();
        }
    }
}
