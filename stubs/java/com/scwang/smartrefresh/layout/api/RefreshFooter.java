/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the footer interface. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view shown below the content while pulling up and loading more.
 */
public interface RefreshFooter {

    View getView();

    /**
     * Shows the new state of the layout.
     */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * Shows the end of loading and returns how many ms to keep it visible.
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * Shows or clears the "no more data" text.
     */
    void setNoMoreData(boolean noMoreData);
}
