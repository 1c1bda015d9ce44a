/*
 * Adapts the image picker's loader interface to Glide, loading each URI into the view with all
 * variants cached on disk.
 */
package com.dornenex.healthu.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, Uri imagePath, ImageView imageView,
                             int placeholder, int errorPlaceholder) {

        // Using the application context ties the request to the app's lifetime rather than the
        // activity's.
        Glide.with(activity.getApplicationContext())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
