/*
 * Supplies the two pages of the dynamic tab: position 0 is DynamicFragment.getInstance(1) and
 * position 1 is MyDynamicFragment.getInstance(2). Each fragment is kept in a map by position once
 * created, so getItem returns the same instance and refreshFragment can reach it. Titles and page
 * count both come from TabDynamicFragment.MSG_MENU. Any position past 1 caches and returns null.
 */
package com.pellaria.chatroom.dynamic.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.dynamic.fragment.DynamicFragment;
import com.pellaria.chatroom.dynamic.fragment.MyDynamicFragment;
import com.pellaria.chatroom.msg.fragment.BaseHasPullToRefreshFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabDynamicFragment;

import java.util.HashMap;

public class MainDynamicAdapter extends FragmentPagerAdapter {

    @Override
    public CharSequence getPageTitle(int position) {
        return TabDynamicFragment.MSG_MENU[position];
    }

    private HashMap<Integer, BaseHasPullToRefreshFragment> fragments = new HashMap<>();

    public MainDynamicAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseHasPullToRefreshFragment getItem(int position) {
        // A position seen before returns its cached fragment without creating another.
        if (fragments.containsKey(position))
            return fragments.get(position);
        BaseHasPullToRefreshFragment fragment = null;
        switch (position) {
            case 0:
                fragment = DynamicFragment.getInstance(1);
                break;
            case 1:
                fragment = MyDynamicFragment.getInstance(2);
                break;

        }
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * 刷新某一个Fragment
     */
    public void refreshFragment(int position) {
        // Does nothing for a page whose fragment has not been created yet.
        if (fragments.containsKey(position))
            fragments.get(position).onPullToRefresh();
    }

    @Override
    public int getCount() {
        return  TabDynamicFragment.MSG_MENU.length;
    }

}
