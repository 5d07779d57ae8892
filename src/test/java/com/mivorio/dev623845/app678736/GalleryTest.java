/*
 * Robolectric tests of how the gallery loads its images. Native graphics mode makes decoded
 * bitmaps hold real pixels. Each test starts with no ImageLoader, and with AsyncTask work held
 * back, so a load finishes only when finishLoads or runNext allows it. Results are checked by
 * comparing the centre pixel a view shows with the centre pixel of the asset decoded directly. The
 * tests cover the thumbnail grid, a tap through to the full photo, and a recycled thumbnail that
 * must not show a load started for its earlier position.
 */
package com.mivorio.dev623845.app678736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private static final String FOLDER = "Gallery106534/gallery_678736_623845_106534/";
    /**
     * Holds every task's background step until the test runs it, which gives control over the
     * order in which loads finish.
     */
    private final PausedExecutorService loads = new PausedExecutorService();

    @Before
    public void startWithAnEmptyCacheAndHeldLoads() {
        // Clearing the singleton drops drawables cached by an earlier test, so every load in this
        // test really runs.
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        // The override must be in place before any activity is built, because building the page
        // already starts loads.
        ShadowPausedAsyncTask.overrideExecutor(loads);
    }

    private void finishLoads() {
        // Runs the held background steps, then drains the main looper so each onPostExecute stores
        // and shows its drawable.
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the view to hold a BitmapDrawable by now, so call it only after that view's load has
     * been run.
     */
    private static int centreColour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Decodes the named asset on its own, without the loader, to give the colour the view is
     * expected to show.
     */
    private static int photoColour(int arrayRes, int index) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getAssets().open(FOLDER + context.getResources().getStringArray(arrayRes)[index])) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhotoOnceLoaded() throws Exception {
        Gallery106534 gallery = Robolectric.buildActivity(Gallery106534.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        finishLoads();

        // One child per photo in the thumbnail list, and all three are laid out.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            // A positive width equal to the height means each thumbnail is sized as a square.
            assertTrue(params.width > 0);
            assertEquals(params.width, params.height);
            // Thumbnails are checked against the index list, which is a different array from the
            // full-size list used by the content page.
            assertEquals(photoColour(R.array.Gallery106534_photo_index_files, i), centreColour(thumbnail));
        }
        // Once the page is set up, its ad container holds exactly one child.
        assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOnTheSecondThumbnailShowsTheSecondPhoto() throws Exception {
        Gallery106534 gallery = Robolectric.buildActivity(Gallery106534.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        finishLoads();

        // A tap on the second child must carry index 1 to the content page.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery106534_Content.class.getName(), started.getComponent().getClassName());
        // The started intent is passed back in, so its index extra reaches Gallery106534_Content
        // just as a real launch would deliver it.
        Gallery106534_Content content = Robolectric.buildActivity(Gallery106534_Content.class, started).setup().get();
        // The content page's own load was held as well, and it runs here.
        finishLoads();

        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        // Expected against the full-size list, which is the array Gallery106534_Content reads.
        assertEquals(photoColour(R.array.Gallery106534_photo_files, 1), centreColour(photo));
    }

    @Test
    public void thumbnailReboundBeforeItsLoadEndsDoesNotGetTheOldPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is built directly, outside any activity, so the test controls the order of
        // binds by hand.
        Gallery106534.PhotoAdapter adapter = new Gallery106534.PhotoAdapter(context, 40, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);

        // Binding position 0 and then position 1 on one holder acts like a recycled row: the
        // second bind retags the view before the first load has finished.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Only the first held load runs, the one started for position 0.
        loads.runNext();
        shadowOf(Looper.getMainLooper()).idle();
        // That load's result must not be shown, because the view now belongs to position 1.
        assertNull(thumbnail.getDrawable());

        finishLoads();
        // Once the remaining load finishes, the view shows photo 1.
        assertEquals(photoColour(R.array.Gallery106534_photo_index_files, 1), centreColour(thumbnail));
    }
}
