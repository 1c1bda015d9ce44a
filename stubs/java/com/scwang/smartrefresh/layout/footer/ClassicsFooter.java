/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the classic footer, a state text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Footer with a state text. The texts are shared by all footers and may be replaced before
 * footers are made.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    /**
     * This stub's footer is only a state text, unlike the library's ClassicsFooter, which also
     * shows an arrow image and a progress image beside the text.
     */
    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xff666666);
        title.setText(REFRESH_FOOTER_PULLING);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            return;
        }
        if (newState == RefreshState.PullUpToLoad) {
            title.setText(REFRESH_FOOTER_PULLING);
        } else if (newState == RefreshState.ReleaseToLoad) {
            title.setText(REFRESH_FOOTER_RELEASE);
        } else if (newState == RefreshState.Loading) {
            title.setText(REFRESH_FOOTER_LOADING);
        } else if (newState == RefreshState.Refreshing) {
            title.setText(REFRESH_FOOTER_REFRESHING);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            title.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        }
        return 500;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        title.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
    }
}
