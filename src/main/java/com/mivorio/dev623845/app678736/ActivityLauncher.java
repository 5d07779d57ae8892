/*
 * Starts another activity from the given one, with the intent passed through as it is.
 */
package com.mivorio.dev623845.app678736;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
