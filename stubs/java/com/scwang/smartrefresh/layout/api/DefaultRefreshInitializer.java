/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the global initializer. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Configures every SmartRefreshLayout when it is created.
 */
public interface DefaultRefreshInitializer {

    void initialize(Context context, RefreshLayout layout);
}
