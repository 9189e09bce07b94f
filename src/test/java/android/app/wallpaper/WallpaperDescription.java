package android.app.wallpaper;

/**
 * Test helper: Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35 lacks.
 */
public final class WallpaperDescription {
}
