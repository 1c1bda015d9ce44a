/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the layout states. */
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a refresh layout.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish;

    /**
     * Whether the state belongs to the footer (pulling up and loading).
     */
    public boolean isFooter() {
        return ordinal() >= PullUpToLoad.ordinal();
    }
}
