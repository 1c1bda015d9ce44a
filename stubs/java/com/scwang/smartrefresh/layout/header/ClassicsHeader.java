/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the classic header, a progress image and a state text. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Header with a state text and a progress image that shows while refreshing. The texts are
 * shared by all headers and may be replaced (e.g. translated) before headers are made.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    /**
     * This stub never shows a last-update line, so this text and the loading and secondary texts
     * are never displayed. The library's ClassicsHeader shows the last refresh time under the
     * title by default.
     */
    public static String REFRESH_HEADER_UPDATE = "Last update";
    public static String REFRESH_HEADER_SECONDARY = "Release to open";

    private final TextView title;
    /**
     * This stub has no arrow image and no default progress image, so nothing spins unless
     * setProgressDrawable was given a drawable. The library's ClassicsHeader has its own arrow and
     * spinning progress drawables.
     */
    private final ImageView progress;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        progress = new ImageView(context);
        progress.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = dp(10);
        addView(progress, lp);
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xff666666);
        title.setText(REFRESH_HEADER_PULLING);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Background colour.
     */
    public ClassicsHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * Text colour.
     */
    public ClassicsHeader setAccentColor(int color) {
        title.setTextColor(color);
        return this;
    }

    /**
     * Image shown while refreshing; null shows none.
     */
    public ClassicsHeader setProgressDrawable(Drawable drawable) {
        progress.setImageDrawable(drawable);
        return this;
    }

    /**
     * Width and height of the progress image in dp.
     */
    public ClassicsHeader setDrawableProgressSize(float sizeDp) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(sizeDp);
        progress.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.PullDownToRefresh) {
            title.setText(REFRESH_HEADER_PULLING);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            title.setText(REFRESH_HEADER_RELEASE);
        } else if (newState == RefreshState.Refreshing) {
            title.setText(REFRESH_HEADER_REFRESHING);
        }
        progress.setVisibility(newState == RefreshState.Refreshing && progress.getDrawable() != null ? VISIBLE : GONE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        title.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        progress.setVisibility(GONE);
        return 500;
    }
}
