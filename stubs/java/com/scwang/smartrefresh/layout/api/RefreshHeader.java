// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A header view shown above the content of a SmartRefreshLayout while it is pulled or refreshing.
 */
public interface RefreshHeader {

    /** The pull moved: offset is how far the content is pulled, triggerOffset where a release refreshes. */
    void onPulling(int offset, int triggerOffset);

    /** Refreshing started (the header stays shown until finished). */
    void onRefreshStarted();

    /** Refreshing (or a pull without refresh) ended. */
    void onFinished();
}
