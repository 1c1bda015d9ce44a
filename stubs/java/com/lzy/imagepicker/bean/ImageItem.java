/* Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked picture (not served here). */
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Where the picture is; Uri is not Serializable, so it travels as its string. */
    public transient Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri == null ? null : uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String s = (String) in.readObject();
        uri = s == null ? null : Uri.parse(s);
    }
}
