/*
 * Provides the shared setup and menu behaviour for dashboard screens, with subclasses deciding
 * whether to hide the action bar and whether to show a content ad. On creation, when the action
 * bar stays visible, it looks up this screen's position in the list from getActivityClasses. It
 * then optionally fills the ad container and notifies AdHelper. The options menu always adds a
 * share action. Item selection goes to the share intent, then MenuActionHandler, then the
 * superclass.
 */
package com.mivorio.dev623845.app678736;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();

    /**
     * Stays -1 when the action bar is hidden or the class is not in the list.
     */
    int activityIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null){
                actionBar.hide();
            }
        }
        else if (activityIndex == -1){
            boolean found = false;
            String[] activityNames = getActivityClasses();
            String activityName = getClass().getName();
            String activityPrefix = getPackageName() + ".";

            for (int i = 0, l = activityNames.length; i < l; i++)
            {
                // Entries are matched as simple names under the application package. An entry
                // "Home" in package "a.b" matches only the class "a.b.Home".
                if (activityName.equals(activityPrefix + activityNames[i]))
                {
                    this.activityIndex = i;
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                activityIndex = -1;
            }
        }

        if (shouldShowContentAd()) {
            // When ads are enabled, the layout must contain a LinearLayout with id
            // contentAdLayout, or this lookup fails.
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdHelper.showContentAd(this, contentAdLayout);
        }

        AdHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the XML menu is inflated, so share appears on every dashboard
        // whatever the menu resource holds.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private ImageView iconView;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the drawables so the view's images are not held past destruction.
        if (iconView != null) {
            iconView.setImageDrawable(null);
            iconView.setBackgroundDrawable(null);
            iconView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intent = DeviceUtils.createShareIntent(this);
            startActivity(intent);
            return true;
        }
        else if (!MenuActionHandler.handleOptionsItem(this, item)) {
            if (super.onOptionsItemSelected(item)) {
                return true;
            }
        }
        else {
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
