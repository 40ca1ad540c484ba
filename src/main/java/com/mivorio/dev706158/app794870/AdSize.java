package com.mivorio.dev706158.app794870;

/**
 * Sizes of ads that a container takes.
 */
final class AdSize {

    /**
     * AdHelper passes a type's ordinal to the slots, so reordering constants changes what they
     * receive.
     */
    enum Type {
        BANNER
    }

    private AdSize() {
    }
}
