/*
 * Base for interstitial ad helpers: a subclass reports ad state, readiness and loading, and this
 * class decides when a caller's action runs relative to the ad. showWithCallback stores the action
 * and runs it at once when no ad will be shown; otherwise the subclass calls onAdClosed or
 * onAdDismissed to run it afterwards. runPendingAction clears the action after running it, so each
 * stored action runs at most once. Static fields keep an audio item that AudioServiceReceiver
 * captures from the first Paused broadcast after awaitingAudioItem is set.
 */
package com.mivorio.dev706158.app794870;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "".equals(intent.getAction())) {

                final String state = intent.getStringExtra("");

                switch (PlaybackEvents.State.valueOf(state)) {

                    case Paused:

                        // Keep the paused item only once
                        if (awaitingAudioItem) {

                            pendingAudioItem = intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }

                        break;
                }
            }
        }
    }

    static boolean awaitingAudioItem = false;
    static AudioItem pendingAudioItem = null;
    static AudioServiceReceiver audioReceiver = null;

    static Context appContext = null;

    boolean enabled = true;

    private Runnable pendingAction;

    protected final void onAdClosed() {

        // A close from the SHOWING or CLOSED state runs the action, while a dismissal runs it only
        // from CLOSED; both then reset AdHelper.
        if (getAdState() == AdState.SHOWING || getAdState() == AdState.CLOSED) {

            runPendingAction();

        }

        AdHelper.reset();

    }

    protected final void onAdDismissed() {

        if (getAdState() == AdState.CLOSED) {

            runPendingAction();

        }

        AdHelper.reset();

    }

    public final boolean showWithCallback(Runnable pendingAction) {
        // Returns canShow(); when no ad is going to be shown the action runs at once,
        // otherwise it runs from onAdClosed() or onAdDismissed()

        this.pendingAction = pendingAction;

        // In the IDLE state the action runs at once; because running clears it, the second check
        // below cannot run it again.
        if (getAdState() == AdState.IDLE) {

            runPendingAction();
            AdHelper.reset();
        }

        boolean didCallShow = canShow();

        if (didCallShow == false || getAdState() == AdState.READY) {

            runPendingAction();
            AdHelper.reset();
        }

        return (didCallShow);
    }

    private void runPendingAction() {

        if (pendingAction == null) return;

        pendingAction.run();
        pendingAction = null;

    }

    protected abstract boolean canShowFrom(Activity activity);

    protected abstract int getAdState();
    protected abstract boolean isLoading();
    protected abstract boolean canShow();
    protected abstract void load();

    protected void onHide() {

    }
}
