/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the load-more listener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user released the footer far enough to load more.
 */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
