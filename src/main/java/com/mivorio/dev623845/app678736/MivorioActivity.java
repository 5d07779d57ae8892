/*
 * Base class for every page. Subclasses answer the abstract questions and call setupActivity from
 * onCreate. setupActivity inflates their layout, sets their title, and shows the Up arrow on every
 * page except the home page. Menu selections go to MenuActionHandler first. SettingsHelper
 * compares one stored preference with the value a page asks about.
 */
package com.mivorio.dev623845.app678736;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends AppCompatActivity {
    protected abstract boolean isHomeActivity();
    public abstract String[] getActivityClasses();
    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract boolean matchesSetting();
    protected abstract void setContentLayout();

    protected void setupActivity() {
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();

        // The support action bar can be null, for example under a theme without one, and in that
        // case the Up setting is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    public void reloadAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is consumed here, and any other item falls through to the framework's own handling.
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    public static class SettingsHelper {
        public boolean matches(Context context, String value) {
            // A missing "setting" key reads as "none", so pages that ask about "none" match until
            // some other value is stored.
            return value.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("setting", "none"));
        }
    }
}
