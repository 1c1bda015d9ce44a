package com.dornenex.healthu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dornenex.healthu.R;

/**
 * Loads avatars into image views, cropped to a circle (Glide 3).
 */
public class GlideUtil {

    /**
     * Shows the avatar in the view as a circle. The source may be a server URL, a local file path
     * or the name of a bundled default avatar (e.g. "information_img_man"); it shows the
     * placeholder while loading, and instead when the source is empty or fails to load.
     */
    public static void intoCircleImage(Context context, String url, final ImageView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Object model = url;
        if (!url.contains("/")) {
            // A bare name is a bundled avatar; an unknown name shows the placeholder.
            int resId = context.getResources().getIdentifier(url, "mipmap", R.class.getPackage().getName());
            if (resId == 0) {
                imageView.setImageResource(placeholder);
                return;
            }
            model = resId;
        }
        Glide.with(context.getApplicationContext())
                .load(model)
                .asBitmap()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(
                                imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
