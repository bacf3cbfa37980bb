// Stand-in for shizhefei ViewPagerIndicator (not served here): only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A horizontal row of tab views that all fit the width (nothing scrolls). The current tab's view
 * is selected (View.setSelected), so state-selected drawables and colours show it.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    /** setSplitMethod value: every tab gets the same width. */
    private static final int SPLIT_EQUALS = 0;

    private int splitMethod = SPLIT_EQUALS;
    private int currentItem;
    private OnIndicatorItemClickListener itemClickListener;
    private ReplaceIndicatorViewPager owner;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 0 gives every tab the same width; other values let each tab keep its own width. */
    public void setSplitMethod(int splitMethod) {
        this.splitMethod = splitMethod;
        for (int i = 0; i < getChildCount(); i++) {
            applySplit(getChildAt(i));
        }
        requestLayout();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    void setOwner(ReplaceIndicatorViewPager owner) {
        this.owner = owner;
    }

    /** (Re)creates the tab views from the adapter, handing each existing view back for reuse. */
    void bindTabs(ReplaceIndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                addView(tab, i);
            }
            applySplit(tab);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && itemClickListener.onItemClick(v, position)) {
                        return;
                    }
                    if (owner != null) {
                        owner.onTabClicked(position);
                    } else {
                        setCurrentItem(position);
                    }
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        setCurrentItem(currentItem);
    }

    void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    private void applySplit(View tab) {
        LayoutParams lp = tab.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) tab.getLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (splitMethod == SPLIT_EQUALS) {
            lp.width = 0;
            lp.weight = 1f;
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.weight = 0f;
        }
        lp.height = LayoutParams.MATCH_PARENT;
        tab.setLayoutParams(lp);
    }
}
