// Stand-in for shizhefei ViewPagerIndicator (not served here): only the members this app calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ties a tab row to a ViewPager of fragments: the adapter gives each tab's view and each page's
 * fragment, a tap on a tab shows its page, and a page change selects its tab.
 */
public class ReplaceIndicatorViewPager {

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    private OnIndicatorPageChangeListener pageChangeListener;

    public ReplaceIndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOwner(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = ReplaceIndicatorViewPager.this.indicatorView.getCurrentItem();
                ReplaceIndicatorViewPager.this.indicatorView.setCurrentItem(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        adapter.owner = this;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
        indicatorView.bindTabs(adapter);
    }

    /** Pages kept alive on each side of the current one. */
    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorItemClickListener(Indicator.OnIndicatorItemClickListener listener) {
        indicatorView.setOnIndicatorItemClickListener(listener);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    void onTabClicked(int position) {
        viewPager.setCurrentItem(position, false);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    void onDataSetChanged() {
        adapter.pagerAdapter.notifyDataSetChanged();
        indicatorView.bindTabs(adapter);
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Gives the tab view and the fragment of each position.
     */
    public abstract static class IndicatorFragmentPagerAdapter {

        final FragmentPagerAdapter pagerAdapter;
        ReplaceIndicatorViewPager owner;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        /** The tab view of position; convertView is the one made before for it, or null. */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /** Rebinds every tab view and refreshes the pages. */
        public void notifyDataSetChanged() {
            if (owner != null) {
                owner.onDataSetChanged();
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
