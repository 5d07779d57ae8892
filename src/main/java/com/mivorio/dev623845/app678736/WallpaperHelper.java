/*
 * Asks the device whether any activity can take an image to attach, or can set a wallpaper, and
 * opens the latter as a fallback.
 */
package com.mivorio.dev623845.app678736;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {
    public static boolean supportsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        // Only a type is set, with no data, so the query looks for handlers of any image.
        return canBeHandled(intent);
    }

    public static boolean hasFallback() {
        return canBeHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean canBeHandled(Intent intent) {
        // An empty result list means no installed activity can take the intent.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
