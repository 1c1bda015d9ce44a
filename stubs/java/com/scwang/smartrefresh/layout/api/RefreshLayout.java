/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the layout interface. */
package com.scwang.smartrefresh.layout.api;

/**
 * What listeners and initializers may do with a refresh layout.
 */
public interface RefreshLayout {

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    /**
     * Whether touches to the content are blocked while refreshing or loading.
     */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /**
     * Header height in dp.
     */
    RefreshLayout setHeaderHeight(float heightDp);

    /**
     * Marks that no more data can be loaded; the footer says so and pulling up stops loading.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();
}
