/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView): the scanner's callback interface (not served here). */
package cn.bingoogolapple.qrcode.core;

public class QRCodeView {

    /** What a scanner view reports to its screen. */
    public interface Delegate {

        /**
         * A code was read; result is its text.
         */
        void onScanQRCodeSuccess(String result);

        /**
         * The scene got dark (true) or light again (false).
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /**
         * The camera could not be opened.
         */
        void onScanQRCodeOpenCameraError();
    }
}
