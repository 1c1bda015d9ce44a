/* Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native code cannot load on the JVM: an ImageView for layouts. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView usable in layouts; a GIF source shows its first frame, as the platform decodes it.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
