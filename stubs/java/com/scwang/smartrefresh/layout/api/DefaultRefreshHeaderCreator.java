/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here serves: the global header factory. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of a SmartRefreshLayout that was given none.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
