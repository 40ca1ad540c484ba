package com.mivorio.dev706158.app794870;

/**
 * The largest bitmap the screen can draw, recorded by MaxTextureSizeLinearLayout on its first
 * hardware-accelerated draw; 0 while unknown.
 */
final class TextureLimits {

    /**
     * Both stay 0 until recorded. ThumbnailTask skips downsampling while maxWidth is 0.
     */
    static int maxWidth;
    static int maxHeight;

    private TextureLimits() {
    }
}
