/*
 * A screen that shows the app's bundled photos as a grid of square thumbnails and offers
 * set-as-wallpaper and share actions for each one. Tapping a thumbnail starts the detail activity
 * named by a class string and passes it the adapter position. A long press opens a context menu
 * whose choice comes back to onContextItemSelected, with the group id naming the action and the
 * item id carrying the position. Wallpaper first asks for storage permission, then copies the
 * asset to public storage, registers it with MediaStore and offers an "attach data" chooser, or
 * else sets the asset directly through WallpaperManager. The wallpaperPending flag and a broadcast
 * receiver, registered in onCreate and removed in onDestroy, turn a wallpaper-change broadcast
 * into a success message.
 */
package com.mivorio.dev623845.app678736;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is the OnItemClickListener handed to the adapter, so each view holder's taps come
 * back here through onItemClick.
 */
public class Gallery106534 extends MivorioActivity implements OnItemClickListener {
    /**
     * These two static flags are read by the view holders to decide whether a context menu is
     * attached and which entries it gets.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads, as the negation of the device restriction check.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isRestricted();
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();
    PhotoAdapter adapter;
    /**
     * Set to 2 before the rationale dialog reads it, so the request code matches case 2 in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    int themeResId;
    private int pendingIndex;
    /**
     * Set true just before WallpaperManager.setStream and cleared on failure or by the receiver,
     * so the success toast is shown only for a change started from here.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Remembers the long-pressed position so the wallpaper can still be set after the asynchronous
     * permission result arrives.
     */
    private int selectedPosition;
    private int itemSize;
    /**
     * 1 selects the grid layout with spacing, and 0 or any other value selects a vertical list.
     */
    private int layoutMode;
    private int spanCount;

    public Gallery106534() {
        themeResId = -1;
        pendingIndex = -1;
        wallpaperPending = false;
        wallpaperReceiver = new WallpaperReceiver();
        itemSize = 0;
        spanCount = 0;
        layoutMode = 1;
    }

    private Uri saveImage(int index, boolean asWallpaper) {
        String assetPath = getAssetPath(index);
        Uri destUri = null;
        File destFile = null;
        if (assetPath != "") {
            destUri = Uri.parse(assetPath);
            if (destUri != null) {
                String lastPath = destUri.getLastPathSegment();
                // The extension is taken from the last path segment. For example "a.png" gives
                // ".png", while a segment with no dot gives ".jpg".
                String extension = lastPath == null || lastPath.lastIndexOf(".") < 0 ? ".jpg" : lastPath.substring(lastPath.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" plus the asset's extension, or .jpg
                // when it has none. Other saves keep the asset's own file name.
                if (asWallpaper) {
                    if (lastPath == null || "".equals(lastPath)) {
                        lastPath = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPath.lastIndexOf(".") < 0 ? ".jpg" : lastPath.substring(lastPath.lastIndexOf("."));
                        lastPath = "wallpaper";
                    }
                } else if (lastPath == null || "".equals(lastPath)) {
                    lastPath = "image";
                    extension = ".jpg";
                }
                File saveDirectory;
                // From API 8 the public pictures directory comes from the platform, and older
                // versions build the same folder by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cross Wallpapers");
                } else {
                    saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cross Wallpapers");
                }
                if (!saveDirectory.exists()) {
                    // Creates the folder and any missing parents before a name is chosen inside
                    // it.
                    saveDirectory.mkdirs();
                }
                String saveName = saveDirectory.getAbsolutePath();
                if (saveName != null) {
                    saveName = uniqueFileUrl(saveName, lastPath, extension);
                }
                if (saveName != null) {
                    destUri = Uri.parse(saveName);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                } else {
                    destUri = null;
                }
                if (destFile != null) {
                    AssetFileDescriptor afd = null;
                    try {
                        // openFd throws an IOException when the asset can't be opened as a
                        // descriptor, for example when it is stored compressed, and that failure
                        // lands in the catch below.
                        afd = getResources().getAssets().openFd(assetPath);
                        copyAsset(afd, destFile);
                        // Asks the media scanner to index the new file so gallery apps can find
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes whatever partial file the failed copy left behind.
                        destFile.delete();
                    }
                }
            }
        }
        return destUri;
    }

    // Builds a file:// URL in the directory, numbering the name until it is not taken.
    private static String uniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // Numbers start at 1 and go before the extension, so the names tried run "image.jpg",
        // "image1.jpg", "image2.jpg" and so on.
        int version = 0;
        while (file.exists()) {
            version++;
            fileName = baseName + version + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into dst in 8 KB chunks. Both streams are closed on success and on
     * failure, and any IOException is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            try {
                byte[] buff = new byte[8192];
                in = new BufferedInputStream(src.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(dst));
                while (true) {
                    int n = in.read(buff);
                    if (n == -1) {
                        break;
                    }
                    out.write(buff, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable th) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw th;
        }
        // out.close flushes the buffered tail, so a failure here can leave an incomplete file.
        // saveImage then sees the IOException and deletes the file.
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Maps a grid position to an asset path through the photo_files array, and returns "" when
     * that entry is empty. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int photoIndex) {
        String assetPath = "";
        String[] photoPaths = getResources().getStringArray(R.array.Gallery106534_photo_files);
        if (!"".equals(photoPaths[photoIndex])) {
            assetPath = "Gallery106534/gallery_678736_623845_106534/" + photoPaths[photoIndex];
        }
        return assetPath;
    }

    /**
     * Sets the photo at index as wallpaper. On API 9 and up, or when the helper reports chooser
     * support, it saves a copy, resolves a MediaStore content URI for it and offers an "attach
     * data" chooser. Otherwise it streams the asset straight into WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            Uri imgUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
                if (wallpaperEnabled) {
                    String source = getAssetPath(index);
                    if (source != "") {
                        // Passing wallpaperEnabled, which is true on this path, names the copy
                        // "wallpaper" plus its extension.
                        imgUri = saveImage(index, wallpaperEnabled);
                        File imgFile = new File(imgUri.getPath());
                        String imgPath = imgFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose _data column equals the
                        // copy's absolute path, so the chooser gets a content URI and not a file
                        // path.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imgPath}, null);
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (imgFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put("_data", imgPath);
                                // A new row that holds only the file path registers the copy.
                                // insert returns that row's content URI, and null when it fails.
                                imgUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                imgUri = null;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Builds the row's content URI by appending its _id to the images
                            // collection URI.
                            imgUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (imgUri != null) {
                            // Whichever app is picked may read and write the URI. The chooser
                            // starts as a new task.
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(imgUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // Reached when no activity can handle the chooser. The helper's
                                // fallback is preferred, and a direct WallpaperManager write comes
                                // last.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                    return;
                                }
                                try {
                                    if (source != "") {
                                        try {
                                            // The flag is raised before setStream so that the
                                            // wallpaper-changed broadcast this call triggers finds
                                            // it set.
                                            this.wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(source);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(is);
                                            is.close();
                                            return;
                                        } catch (IOException ioe) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException npe) {
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
            // Devices below API 9 without chooser support set the wallpaper directly from the
            // asset stream.
            String source = getAssetPath(index);
            if (source != "") {
                try {
                    this.wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(source);
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(is);
                    is.close();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is resolved by name at runtime. If that class can't be found the
            // exception is swallowed and the tap does nothing.
            Class<?> activityClass = Class.forName("com.mivorio.dev623845.app678736.Gallery106534_Content");
            Intent intent = new Intent(this, activityClass);
            // This clears any activities above an existing detail screen instead of stacking a
            // new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped position from the "index_position" extra.
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isHomeActivity() {
        // Tells the base activity that this screen is not the home screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Supplies the base activity with the class-name array from resources.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106534_activity_title);
    }

    @Override
    protected final boolean matchesSetting() {
        // Delegates to the shared static settings helper with the key "none".
        return settingsHelper.matches(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        // After the base class reloads its ads, the ad container inside this layout is loaded as
        // well.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position stored in onCreateContextMenu. -1, RecyclerView's
        // no-position value, means the holder wasn't bound, so the item goes to the base class.
        int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        Intent sendIntent;
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both the request code and the position are stored here because the
                    // permission answer arrives later in onRequestPermissionsResult.
                    this.permissionRequestCode = 2;
                    this.selectedPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale is true when the user has refused before without choosing
                        // not to be asked again, so an explanation dialog is shown first.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The negative button only dismisses, so no request is made.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery106534.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener).create().show();
                            return true;
                        }
                        // The literal 2 matches both permissionRequestCode and the case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return true;
                    }
                    // With the permission already held, the wallpaper is set at once.
                    setWallpaper(position);
                    return true;
                }
                break;
            case 2:
                // No menu entry uses group 2, so this case only falls through to the final return
                // true.
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is always image/jpeg, whatever the asset's extension.
                    shareIntent.setType("image/jpeg");
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        // The asset is shared through a content URI built from the provider
                        // authority plus the asset path, without copying it to storage.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app678736.provider.FileAssetProvider/" + assetPath));
                        sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        sendIntent = null;
                    }
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 are reported as handled even when the action was disabled or had no image.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, so wallpaper changes are
        // heard for the whole life of the activity.
        registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeResId == -1) {
            // The theme id is looked up only on the first create, while it still holds its initial
            // -1.
            this.themeResId = MenuActionHandler.getThemeId(this);
        }
        setupActivity();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Square thumbnails sized so that whole columns fill the screen width.
            this.itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.itemSize;
            // Because 3 < 1000/333.0 = 3.003, spanCount rises to 4 and itemSize becomes 1000/4 =
            // 250, so whole columns fill the width. On a 1080 px width the division is exact and 3
            // columns of 360 stay.
            if (this.spanCount < (double) display.getWidth() / this.itemSize) {
                this.spanCount++;
            }
            this.itemSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.itemSize, this);
            if (this.layoutMode == 1) {
                // Spacing decoration of 4.0f is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denied or empty result leaves the wallpaper unset without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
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

    /**
     * Binds thumbnails from the photo_index_files array. Its positions are passed to getAssetPath,
     * which reads photo_files, so both arrays are indexed alike.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int photoArrayRes;
        String[] photoFiles;
        private ImageLoader imageLoader;
        private final LayoutInflater inflater;
        Resources resources;
        private int columnSize;
        private OnItemClickListener listener;

        public PhotoAdapter(Context context, int columnSize, OnItemClickListener listener) {
            this.photoArrayRes = R.array.Gallery106534_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayRes);
            this.columnSize = columnSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            // The thumbnail array alone decides how many cells the grid shows.
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String photoFile = "Gallery106534/gallery_678736_623845_106534/" + this.photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, photoFile);
                // The view is tagged with the asset path it is being bound to, before the loader
                // is asked for a drawable.
                viewHolder.thumbnail.setTag(photoFile);
                BitmapDrawable drawable = this.imageLoader.loadDrawable(photoFile, task);
                // A non-null drawable is shown at once and the tag is cleared. On null the
                // thumbnail keeps the path tag and whatever image it held before.
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, this.columnSize, this.listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private OnItemClickListener clickListener;

            public PhotoViewHolder(View view, int columnSize, OnItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                // A context menu is registered only when at least one of its actions is enabled.
                if (Gallery106534.wallpaperEnabled || Gallery106534.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes each thumbnail a square with sides equal to the computed column width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnSize, columnSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition can return -1 while the layout is changing, and that
                    // value is passed on to onItemClick unchanged.
                    int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery106534.wallpaperEnabled) {
                    // The group id names the action, 1 for wallpaper and 3 for share, and the item
                    // id carries the position back to onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery106534.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner class, so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change that arrives while the flag is set counts as success, and the
            // flag is cleared so the toast appears once.
            if (Gallery106534.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery106534.this.wallpaperPending = false;
            }
        }
    }
}
