/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the refresh listener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user released the header far enough to refresh.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
