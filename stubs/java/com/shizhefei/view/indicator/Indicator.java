// Stand-in for shizhefei ViewPagerIndicator (not served here): only the members this app calls.
package com.shizhefei.view.indicator;

import android.view.View;

/**
 * A row of tabs, one per page, with one of them current.
 */
public interface Indicator {

    /** Tab taps go to the listener first; returning true keeps the tab from being selected. */
    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    int getCurrentItem();

    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }
}
