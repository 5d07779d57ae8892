/*
 * Menu and theme helpers: the Up handling that MivorioActivity.onOptionsItemSelected calls first,
 * and the theme resource id declared for the application.
 */
package com.mivorio.dev623845.app678736;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public class MenuActionHandler {
    /**
     * Up finishes the activity; every other item is left unhandled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public static int getThemeId(Context context) {
        // This is the application-level theme id from the manifest, and it is 0 when none is
        // declared.
        return context.getApplicationInfo().theme;
    }
}
