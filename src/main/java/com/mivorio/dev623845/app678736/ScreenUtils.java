/*
 * Screen-size queries based on the current configuration and display metrics.
 */
package com.mivorio.dev623845.app678736;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits. The size constants rise with size, so both large and
        // xlarge pass the check.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The screen's width when held upright: the shorter side of the display, in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the smaller side gives the same result in both orientations: 1080 for a 1080 by
        // 1920 display held either way.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
