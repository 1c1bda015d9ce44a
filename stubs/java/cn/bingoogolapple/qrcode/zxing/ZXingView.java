/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.zxing.ZXingView): a scanner view with no camera behind it; the code held up to it arrives through showCode(String) (not served here). */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends FrameLayout {

    /** The view that is spotting now, if any. */
    private static WeakReference<ZXingView> spotting = new WeakReference<>(null);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private QRCodeView.Delegate delegate;
    private boolean previewing;
    private boolean spotOn;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Hands a code, as the camera would read it, to the delegate of the view that is spotting,
     * on the main thread. As after a real read, that view stops spotting until
     * startSpotAndShowRect() is called again. Nothing happens when no view is spotting.
     */
    public static void showCode(final String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZXingView view = spotting.get();
            if (view != null && view.spotOn && view.delegate != null) {
                view.stopSpot();
                view.delegate.onScanQRCodeSuccess(text);
            }
        });
    }

    public void setDelegate(QRCodeView.Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Starts the preview (here a dark area); codes are not read until spotting starts.
     */
    public void startCamera() {
        previewing = true;
        invalidate();
    }

    /**
     * Starts the preview if needed, shows the scan frame and starts reading codes.
     */
    public void startSpotAndShowRect() {
        startCamera();
        spotOn = true;
        spotting = new WeakReference<>(this);
        invalidate();
    }

    private void stopSpot() {
        spotOn = false;
        if (spotting.get() == this) {
            spotting.clear();
        }
        invalidate();
    }

    /**
     * Stops reading codes and the preview, and hides the scan frame.
     */
    public void stopCamera() {
        stopSpot();
        previewing = false;
        invalidate();
    }

    /**
     * Releases the view: stops the camera and forgets the delegate.
     */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Turns the torch of the first camera on, if it has one.
     */
    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager == null ? new String[0] : manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException | RuntimeException e) {
            // No torch: the scan goes on without light.
        }
    }

    /**
     * Draws the preview area and, while spotting, the square scan frame in its middle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!previewing) {
            return;
        }
        canvas.drawColor(Color.rgb(30, 30, 30));
        if (spotOn) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
