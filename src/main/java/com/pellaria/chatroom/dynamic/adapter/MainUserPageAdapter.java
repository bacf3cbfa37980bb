/*
 * Supplies the two tabs of one user's page. Position 0 is UserPageDataFragment and position 1 is
 * UserPageDynamicFragment, both created with the same wowo_id and cached by position. The cache
 * lets refreshFragment call onPullToRefresh on a page already built. Titles and count come from
 * TabDynamicFragment.MSG_MENU.
 */
package com.pellaria.chatroom.dynamic.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.msg.fragment.BaseHasPullToRefreshFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabDynamicFragment;
import com.pellaria.chatroom.ui.fragment.tab_mine.UserPageDataFragment;
import com.pellaria.chatroom.ui.fragment.tab_mine.UserPageDynamicFragment;

import java.util.HashMap;

public class MainUserPageAdapter extends FragmentPagerAdapter {

    @Override
    public CharSequence getPageTitle(int position) {
        return TabDynamicFragment.MSG_MENU[position];
    }

    private HashMap<Integer, BaseHasPullToRefreshFragment> fragments = new HashMap<>();
    /**
     * Set once in the constructor and passed to both pages.
     */
    private String                                         wowo_id   ;

    public MainUserPageAdapter(FragmentManager fm, String wowo_id) {
        super(fm);
        this.wowo_id=wowo_id;
    }

    @Override
    public BaseHasPullToRefreshFragment getItem(int position) {
        if (fragments.containsKey(position))
            return fragments.get(position);

        BaseHasPullToRefreshFragment fragment = null;
        switch (position) {
            case 0:
                fragment = UserPageDataFragment.getInstance(1,wowo_id);
                break;
            case 1:
                fragment = UserPageDynamicFragment.getInstance(2,wowo_id);
                break;

        }
        // A position other than 0 or 1 caches null, so later calls return null too.
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * 刷新某一个Fragment
     */
    public void refreshFragment(int position) {
        // Positions whose fragment was never built are skipped.
        if (fragments.containsKey(position))
            fragments.get(position).onPullToRefresh();
    }

    @Override
    public int getCount() {
        return  TabDynamicFragment.MSG_MENU.length;
    }

}
