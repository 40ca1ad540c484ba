package com.mivorio.dev706158.app794870;

/**
 * States of an interstitial ad, as InterstitialHelperBase.getAdState() returns them.
 */
final class AdState {

    /**
     * Plain int codes with distinct values, compared with == against getAdState()'s result.
     */
    static final int IDLE = 0;
    static final int READY = 1;
    static final int SHOWING = 2;
    static final int CLOSED = 3;

    private AdState() {
    }
}
