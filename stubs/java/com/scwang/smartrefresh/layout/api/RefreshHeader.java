/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the header interface. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view shown above the content while pulling down and refreshing.
 */
public interface RefreshHeader {

    View getView();

    /**
     * Shows the new state of the layout.
     */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * Shows the end of a refresh and returns how many ms to keep it visible.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
