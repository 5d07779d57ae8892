/*
 * Offers read-only access to files bundled in the app's assets, using the URI path without its
 * leading slash as the asset name. Both open methods map a missing path or any IOException from
 * AssetManager.openFd to FileNotFoundException. openFd also fails for assets stored compressed.
 * query returns a single metadata row that reports the asset's length when it can be opened. Every
 * file is reported as image/jpeg. All write operations are no-ops.
 */
package com.mivorio.dev623845.app678736;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * Uses the application singleton rather than getContext(), so MivorioApplication must already
     * be created when an open fails.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed type for every URI, whatever the asset really contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: the path "/images/a.jpg" becomes the asset name "images/a.jpg". A null or empty
        // path is rejected before any asset lookup. The mode argument is ignored.
        String assetPath = uri.getPath();

        // Strip preceding slash
        assetPath = assetPath == null || assetPath.isEmpty() ? null : assetPath.substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assets.openFd(assetPath);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath();

        // Strip preceding slash
        assetPath = assetPath == null || assetPath.isEmpty() ? null : assetPath.substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assets.openFd(assetPath);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        long assetSize = 0;
        String assetPath = uri.getPath();

        // Strip preceding slash
        assetPath = assetPath == null || assetPath.isEmpty() ? null : assetPath.substring(1);

        if (assetPath != null) {
            // Determine if asset exists by opening it.  If it fails an exception is thrown.
            try {
                AssetFileDescriptor afd = assets.openFd(assetPath);

                // The descriptor is opened only to read its length and is closed at once; a
                // failure on close is ignored.
                if (afd != null) {
                    assetSize = afd.getLength();

                    try {
                        afd.close();
                    }
                    catch (IOException e) {
                    }
                }
            } catch (IOException ioe) {
                assetSize = 0;
            }
        }

        String[] cols;

        // A missing asset and an asset of length 0 look the same here, and both get no _size
        // column.
        if (assetSize == 0) {
            cols = new String[] {"_display_name", "mime_type", "_data"};
        }
        else {
            cols = new String[] {"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(cols);
        Object[] vals;

        if (assetSize == 0) {
            // _data carries the last path segment, not a filesystem path. For "/images/a.jpg" both
            // _display_name and _data are "a.jpg".
            vals = new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        }
        else {
            vals = new Object[] {uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()};
        }

        cursor.addRow(vals);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
