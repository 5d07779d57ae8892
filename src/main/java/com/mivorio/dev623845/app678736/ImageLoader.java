/*
 * Process-wide store of decoded drawables keyed by asset path, which also starts loads. On a miss
 * it runs the caller's ImageLoadTask on the shared thread pool, and that task writes its result
 * back through putDrawable. Nothing in this class ever removes an entry.
 */
package com.mivorio.dev623845.app678736;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * One per process. Keeps each decoded drawable under its asset path; read and written on the main
 * thread only.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    /**
     * synchronized keeps two threads from each creating a separate instance the first time.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the kept drawable for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);

        if (drawable == null) {
            // On a hit the task passed in is never executed. The shared pool lets several loads
            // run at the same time rather than one after another.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void putDrawable(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
