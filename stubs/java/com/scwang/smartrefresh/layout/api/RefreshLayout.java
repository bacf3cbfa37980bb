// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A pull-to-refresh container, as handed to OnRefreshListener.onRefresh.
 */
public interface RefreshLayout {

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed, boolean success);
}
