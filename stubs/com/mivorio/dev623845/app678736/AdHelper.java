/*
 * Stand-in for the ad network, which is not part of this project: it loads no ads and puts one
 * plain placeholder view where an ad would show.
 */
package com.mivorio.dev623845.app678736;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdHelper {
    public static void loadAd(Activity activity, LinearLayout layout) {
        showContentAd(activity, layout);
    }

    public static void showContentAd(Activity activity, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setMinHeight(96);
        layout.removeAllViews();
        layout.addView(placeholder);
    }

    public static void onActivityCreated() {
    }
}
