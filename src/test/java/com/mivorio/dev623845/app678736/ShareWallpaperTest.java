/*
 * Robolectric tests of the gallery's long-press menu. They cover sharing a photo through the asset
 * content provider, saving a photo for use as a wallpaper with the storage permission steps,
 * setting it directly with a single toast, and photo arrays that hold odd file names. Each test
 * opens a fresh gallery. longPressAndPick drives the context menu the way a user would. Started
 * intents, saved files, permission requests and toasts are read back through Robolectric shadows.
 */
package com.mivorio.dev623845.app678736;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String FOLDER = "Gallery106534/gallery_678736_623845_106534/";
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Folder under the public Pictures directory where the wallpaper copies are expected to be
     * saved.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cross Wallpapers");
    private Gallery106534 gallery;

    /** A gallery whose photo arrays hold an empty entry, as resources give it, and a name without a dot. */
    public static class OddEntriesGallery extends Gallery106534 {
        /**
         * Built on the first call and then reused, so every caller sees the same replaced arrays.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                // Shares the real assets, display metrics and configuration, so only the string
                // arrays differ.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        // The class-name array stays real so the page can still set itself up.
                        // Every other array, the photo lists included, becomes a normal name, an
                        // empty entry and a name with no dot.
                        return id == R.array.activity_000_classes ? super.getStringArray(id) : new String[] {"photo_1.jpg", new String(), "photo"};
                    }
                };
            }
            return resources;
        }
    }

    @Before
    public void openGallery() {
        // Every test starts from a fresh, fully set-up gallery, and a test that needs a different
        // page replaces it.
        gallery = Robolectric.buildActivity(Gallery106534.class).setup().get();
    }

    /** Long-presses the thumbnail at the position and picks the context-menu entry titled so. */
    private void longPressAndPick(int position, int titleRes) {
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // The row fills its context menu as it would on a long press, but into a builder the test
        // owns.
        grid.getChildAt(position).createContextMenu(menu);
        MenuItem item = null;
        // Entries are matched by their visible title, and the last one that matches is the one
        // picked.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(gallery.getString(titleRes))) {
                item = menu.getItem(i);
            }
        }
        gallery.onContextItemSelected(item);
        // Drains the main looper so any work the menu choice posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Raw bytes of the full-size asset at the given index, for byte-by-byte comparison with saved
     * copies and with the provider's output.
     */
    private byte[] asset(int index) throws Exception {
        try (InputStream in = gallery.getAssets().open(FOLDER + gallery.getResources().getStringArray(R.array.Gallery106534_photo_files)[index])) {
            return in.readAllBytes();
        }
    }

    /**
     * Reads any stream to its end and always closes it, whoever opened it.
     */
    private static byte[] read(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            return in.readAllBytes();
        }
    }

    /**
     * Checks that the chooser wraps an attach-data intent for any image, and that its data is a
     * row under the external media-store images table.
     */
    private void assertAttachDataChooserStarted() {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void shareSendsThePhotoThatFileAssetProviderServes() throws Exception {
        // Position 1 is the second photo, so the stream must point at photo_2.jpg under the
        // gallery folder.
        longPressAndPick(1, R.string.photo_context_menu_share);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.mivorio.dev623845.app678736.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());

        ContentResolver resolver = gallery.getContentResolver();
        // A plain open and a typed open must both return exactly the asset's bytes.
        assertArrayEquals(asset(1), read(resolver.openInputStream(stream)));
        assertArrayEquals(asset(1), read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
        // A .jpg name must be reported as image/jpeg.
        assertEquals("image/jpeg", resolver.getType(stream));
        // The query row must supply the display name and byte size that OpenableColumns readers
        // look for.
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(asset(1).length, row.getLong(row.getColumnIndex("_size")));
        }
    }

    @Test
    public void missingAssetIsNotFoundWithTheMessage() throws Exception {
        Uri missing = Uri.parse("content://com.mivorio.dev623845.app678736.provider.FileAssetProvider/" + FOLDER + "none.jpg");
        // Opening a name the assets lack must raise FileNotFoundException, with the
        // unable_to_open_file text and the URI filled in as its message.
        try {
            gallery.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(gallery.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void fileProviderWrapperServesTheWallpaperFolder() {
        // A file in the wallpaper folder of external storage must map to a URI under the
        // provider's wallpapers path.
        Uri uri = FileProvider.getUriForFile(application, "com.mivorio.dev623845.app678736.fileprovider", new File(Environment.getExternalStorageDirectory(), "Pictures/Cross Wallpapers/wallpaper.jpg"));

        // The fileprovider authority must resolve to FileProviderWrapper.
        assertEquals(FileProviderWrapper.class.getName(),
                application.getPackageManager().resolveContentProvider(uri.getAuthority(), 0).name);
        assertEquals("content://com.mivorio.dev623845.app678736.fileprovider/wallpapers/wallpaper.jpg", uri.toString());
    }

    @Test
    public void wallpaperWithStorageGrantedSavesNumberedCopiesAndOffersThem() throws Exception {
        // With storage already granted, the pick saves straight away and no permission request
        // happens.
        shadowOf(application).grantPermissions(STORAGE);

        longPressAndPick(0, R.string.photo_context_menu_wallpaper);
        assertAttachDataChooserStarted();
        // Picking the same photo a second time must not overwrite the first copy.
        longPressAndPick(0, R.string.photo_context_menu_wallpaper);
        assertAttachDataChooserStarted();

        // Copies are numbered from the second one onward, wallpaper.jpg then wallpaper1.jpg, and
        // both hold the asset's bytes.
        assertArrayEquals(asset(0), read(new FileInputStream(new File(saved, "wallpaper.jpg"))));
        assertArrayEquals(asset(0), read(new FileInputStream(new File(saved, "wallpaper1.jpg"))));
    }

    @Test
    public void wallpaperAsksForStorageThenDeniedDoesNothingAndGrantedFinishes() throws Exception {
        // Without the permission, the pick asks for storage with request code 2 instead of saving.
        longPressAndPick(2, R.string.photo_context_menu_wallpaper);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // Removes the permission screen's intent from the queue so the later checks see only the
        // page's own starts.
        shadowOf(gallery).getNextStartedActivity(); // the system's permission screen

        // A denial must start nothing and write no file.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(saved, "wallpaper.jpg").exists());

        // The grant is recorded in the shadow as well, so any later permission check agrees with
        // the result passed in next.
        shadowOf(application).grantPermissions(STORAGE);
        // The same request code, now granted, must start the chooser and save the third photo's
        // bytes.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertAttachDataChooserStarted();
        assertArrayEquals(asset(2), read(new FileInputStream(new File(saved, "wallpaper.jpg"))));
    }

    @Test
    public void rationaleDialogAsksForStorageOnOk() {
        // Asking for a rationale makes the pick show a dialog before any permission request.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        longPressAndPick(0, R.string.photo_context_menu_wallpaper);
        // Nothing is requested until the dialog's OK button is pressed.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void directSetWithNoChooserToastsOnceOnWallpaperChanged() {
        shadowOf(application).grantPermissions(STORAGE);
        // With activity checking on and nothing registered to handle attach-data, the chooser path
        // is not available, so the page must set the wallpaper itself.
        shadowOf(application).checkActivities(true);
        // A change broadcast that arrives before any pick must not raise a toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        longPressAndPick(0, R.string.photo_context_menu_wallpaper);
        // The system wallpaper now holds a bitmap, which shows the direct set ran.
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one set must still give only a single toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrDotlessEntryOffersNothingAndDoesNotCrash() {
        shadowOf(application).grantPermissions(STORAGE);
        // Swaps in a gallery whose arrays hold the odd entries. Storage is granted so that the
        // save path is actually reached.
        gallery = Robolectric.buildActivity(OddEntriesGallery.class).setup().get();

        // Position 1 is the empty entry, and neither share nor wallpaper may start anything for
        // it.
        longPressAndPick(1, R.string.photo_context_menu_share);
        longPressAndPick(1, R.string.photo_context_menu_wallpaper);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // Position 2 has no dot, and it too must start nothing.
        longPressAndPick(2, R.string.photo_context_menu_wallpaper);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // Neither odd entry may leave a saved copy behind.
        assertFalse(new File(saved, "wallpaper.jpg").exists());
    }
}
