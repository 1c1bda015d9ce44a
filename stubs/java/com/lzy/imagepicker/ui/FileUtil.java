/* Stand-in for lzy ImagePicker (com.lzy.imagepicker.ui.FileUtil): the file path behind a picture's Uri (not served here). */
package com.lzy.imagepicker.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * The file path of a file: Uri, or of a content: Uri through its MediaStore data column;
     * null when there is none.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
