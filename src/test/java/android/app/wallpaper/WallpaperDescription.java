/*
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this class from a later
 * Android release in its method signatures, and SDK 35 lacks it, so WallpaperManager cannot load
 * under the tests without it. Nothing here uses it.
 */
package android.app.wallpaper;

/**
 * Has no members because only its name needs to resolve for the class that refers to it.
 */
public final class WallpaperDescription {
}
