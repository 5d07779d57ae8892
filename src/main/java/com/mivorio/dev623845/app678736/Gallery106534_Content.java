/*
 * Full-screen photo page. It turns the index from its launch intent into an asset path under the
 * gallery folder and shows that image through the shared ImageLoader. The image appears at once if
 * the loader already holds it, or later when the load task finishes. The remaining methods give
 * the fixed answers that MivorioActivity asks of every page.
 */
package com.mivorio.dev623845.app678736;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery106534_Content extends MivorioActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActivity calls setContentLayout, which inflates photo_content_main, so it must run
        // before findViewById.
        setupActivity();

        String[] photoFiles = getResources().getStringArray(R.array.Gallery106534_photo_files);
        // With no "index_position" extra the first entry is used. Index 1 gives the folder
        // followed by the second name in the array.
        String photoFile = "Gallery106534/gallery_678736_623845_106534/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = findViewById(R.id.photo);
        // ImageLoadTask compares this tag before it sets the image, so the tag must be in place
        // before the load starts.
        photo.setTag(photoFile);
        BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(photoFile, new ImageLoadTask(photo, photoFile));

        // Null means the loader had no copy and has started a task, and that task sets the image
        // itself.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
    }

    @Override
    protected boolean isHomeActivity() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery106534_activity_title);
    }

    @Override
    protected boolean matchesSetting() {
        return new SettingsHelper().matches(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
