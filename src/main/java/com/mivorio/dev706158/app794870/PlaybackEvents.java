package com.mivorio.dev706158.app794870;

/**
 * Playback events of the audio service, whose broadcasts InterstitialHelperBase receives.
 */
final class PlaybackEvents {

    /**
     * The constant is spelled Paused, in mixed case; any match by name must use that spelling.
     */
    enum State {
        Paused
    }

    private PlaybackEvents() {
    }
}
