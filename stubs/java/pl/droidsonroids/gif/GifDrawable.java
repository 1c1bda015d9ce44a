/* Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native code cannot load on the JVM: shows a GIF's first frame. */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Drawable of an image resource's first frame, decoded by BitmapFactory (which reads a GIF's
 * first frame). It does not animate.
 */
public class GifDrawable extends BitmapDrawable {

    /**
     * Decodes the resource; throws IOException when it is not a decodable image.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("Cannot decode resource 0x" + Integer.toHexString(id));
        }
        return bitmap;
    }
}
