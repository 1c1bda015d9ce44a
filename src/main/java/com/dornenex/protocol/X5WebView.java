package com.dornenex.protocol;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the privacy agreement page. It keeps links inside the view and reports every
 * scroll to one listener, so the page can tell when the reader reached the end.
 */
public class X5WebView extends WebView {

    /**
     * Told about each scroll of the page, after the view has moved.
     */
    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnCustomScrollChangeListener onCustomScrollChangeListener;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Links open in this view rather than in a browser app.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Sets the single listener; null stops the reports.
     */
    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.onCustomScrollChangeListener = listener;
    }

    /**
     * Passes the new and old scroll offsets on to the listener.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangeListener != null) {
            onCustomScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
