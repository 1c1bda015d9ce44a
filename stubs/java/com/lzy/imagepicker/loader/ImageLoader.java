/* Stand-in for lzy ImagePicker (com.lzy.imagepicker.loader.ImageLoader): the app's way of loading pictures into the picker (not served here). */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the picture at imagePath in imageView.
     */
    void displayImage(Activity activity, Uri imagePath, ImageView imageView, int placeholder, int errorPlaceholder);

    /**
     * Frees the loader's memory cache.
     */
    void clearMemoryCache();
}
