/*
 * Supplies the two pages of the red-packet record pager. Position 0 builds RedHairLogFragment and
 * every other position builds RedLedLogFragment.
 */
package com.pellaria.chatroom.red.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.red.fragment.RedHairLogFragment;
import com.pellaria.chatroom.red.fragment.RedLedLogFragment;

/**
 * 红包记录两页，顺序同页签：发红包、领红包。
 */
public class MainRedAdapter extends FragmentPagerAdapter {

    public MainRedAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to RedLedLogFragment, so this branch and
        // getCount must change together if a page is added.
        if (position == 0) {
            return new RedHairLogFragment();
        }
        return new RedLedLogFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
