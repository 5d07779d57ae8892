/*
 * ImageLoader creates and runs this task only when it has no copy of the path. doInBackground
 * opens and decodes the asset into a BitmapDrawable. onPostExecute then runs on the main thread,
 * stores the result in the loader and shows it if the view still wants it. A failed load leaves
 * both the cache and the view untouched.
 */
package com.mivorio.dev623845.app678736;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, hands it to the ImageLoader, and sets it on the view only
 * while the view's tag still names the same path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Resources resources;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // Resources are captured here so that the background step reads assets without going
        // through the view.
        this.resources = imageView.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = resources.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode. That case and a failure to open
            // the asset both end as null, which onPostExecute ignores.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageLoader.getInstance(imageView.getContext()).putDrawable(path, drawable);

        // A recycled view may have been given another path while this load ran. The cache still
        // gets the drawable, but the view shows it only if its tag still matches this path.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
