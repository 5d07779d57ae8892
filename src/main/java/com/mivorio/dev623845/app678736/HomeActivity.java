/*
 * Launcher page built on DashboardActivity. It keeps its action bar, shows a content ad, lays out
 * dashboard_main and takes the app name as its title. Because it reports itself as the home page,
 * setupActivity leaves the Up arrow off here.
 */
package com.mivorio.dev623845.app678736;

public class HomeActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean isHomeActivity() {
        // True makes setupActivity turn the Up arrow off, which HomeActivityTest checks on this
        // page.
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean matchesSetting() {
        return new SettingsHelper().matches(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
