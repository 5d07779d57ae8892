/*
 * Static helpers that tell whether this device lets a wallpaper be set, and build the chooser that
 * shares the app.
 */
package com.mivorio.dev623845.app678736;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class DeviceUtils {
    /**
     * True where this device or user may not set a wallpaper.
     */
    public static boolean isRestricted() {
        // Below API 24 the answer is always false. From API 24 on, it asks WallpaperManager
        // through the application that MivorioApplication.onCreate stores.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share_text format is filled with two values: the app name, then the package name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name), context.getPackageName()));
        // The chooser makes the system show a picker titled with the share menu label, instead of
        // opening a default handler.
        return Intent.createChooser(intent, context.getString(R.string.options_menu_share));
    }
}
