package com.dornenex.healthu.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dornenex.healthu.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image into the app's cache and compresses it for upload as an avatar.
 */
public class BitmapUtil {

    /**
     * Longest side, in pixels, of a compressed image.
     */
    private static final int MAX_SIDE = 800;
    private static final int JPEG_QUALITY = 80;

    /**
     * Result of compressionImg, delivered on the main thread.
     */
    public interface OnComPressListener {
        void onSuccess(File file);

        void onFail();
    }

    /**
     * Copies the image behind the uri to a new file in the cache directory and returns it, or
     * null when the image cannot be read.
     */
    public static File saveImageToFile(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            LogUtil.e("BitmapUtil.saveImageToFile(): " + e);
            file.delete();
            return null;
        }
    }

    /**
     * On a worker thread, scales the image down to at most 800 px on its longest side and writes
     * it as a JPEG next to the source; the listener then gets the new file, or onFail when the
     * source is missing or not an image.
     */
    public static void compressionImg(Context context, final File file, final OnComPressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File out = compress(file);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (out != null) {
                            listener.onSuccess(out);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "BitmapUtil-compress").start();
    }

    private static File compress(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(file.getParentFile(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                return out;
            }
        } catch (Exception e) {
            LogUtil.e("BitmapUtil.compressionImg(): " + e);
        } finally {
            bitmap.recycle();
        }
        out.delete();
        return null;
    }
}
