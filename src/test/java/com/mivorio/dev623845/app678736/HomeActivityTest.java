/*
 * Robolectric tests of the launcher page, reached the way the system reaches it: through the
 * package's launch intent. They check its section list and ad, the share action, the column count
 * on a large sideways screen, and Up on a section page. Every test enters through
 * startFromLauncher, so each one also confirms which activity the manifest names as launcher.
 */
package com.mivorio.dev623845.app678736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Starts the activity that the manifest's launcher intent names, as the system does. */
    static Activity startFromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the main launcher activity from the manifest, so changing that entry changes
        // what every test here starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loads the class by name, and asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains the main looper so that work posted during setup has run before any checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsTheSectionsWithAnAdAndOpensTheGallery() throws Exception {
        Activity home = startFromLauncher();
        RecyclerView sections = (RecyclerView) home.findViewById(R.id.recycler);
        LinearLayout ad = (LinearLayout) home.findViewById(R.id.contentAdLayout);

        // The launcher must be HomeActivity itself.
        assertTrue(home instanceof HomeActivity);
        // Exactly one section is listed, and it is titled Gallery.
        assertEquals(1, sections.getChildCount());
        assertEquals("Gallery", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals(1, ad.getChildCount());

        // A tap on that section must start Gallery106534. Only the intent is checked here; the
        // page itself is not built.
        sections.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery106534.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareActionStartsAChooserWithTheAppsText() throws Exception {
        Activity home = startFromLauncher();

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Intent.createChooser puts the original send intent inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is the share format filled with the app name and a store link built
        // from the package name.
        assertEquals("Wallpapers: market://details?id=com.mivorio.dev623845.app678736",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeScreenTurnedSidewaysGetsMoreColumns() throws Exception {
        RecyclerView sections = (RecyclerView) startFromLauncher().findViewById(R.id.recycler);

        assertEquals(3, ((GridLayoutManager) sections.getLayoutManager()).getSpanCount());
    }

    @Test
    public void upOnASectionFinishesIt() throws Exception {
        Activity home = startFromLauncher();
        // The section page is built on its own rather than from a tap, because only its action bar
        // matters in this test.
        Gallery106534 gallery = Robolectric.buildActivity(Gallery106534.class).setup().get();

        // Home has Up off and the section page has it on, each following its isHomeActivity
        // answer.
        assertEquals(0, ((HomeActivity) home).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // android.R.id.home is the Up item, and MenuActionHandler turns it into finish.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }
}
