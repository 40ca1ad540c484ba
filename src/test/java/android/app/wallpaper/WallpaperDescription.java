/*
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which SDK 35's
 * android-all lacks, so WallpaperManager fails to load without it. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * Must keep this package and exact name for the shadow to find it.
 */
public final class WallpaperDescription {
}
