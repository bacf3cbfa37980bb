/*
 * Gives a view pager its two pages: each is a new AttentFanFragment whose "type" argument equals
 * the page position, and the fragment decides what to list from that number.
 */
package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.ui.fragment.tab_mine.AttentFanFragment;

/**
 * 关注 / 粉丝两页：页 0 是关注（type 0），页 1 是粉丝（type 1）。
 */
public class AttentFanTabAdapter extends FragmentPagerAdapter {

    public AttentFanTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that page yet, so each page gets its argument once.
        AttentFanFragment fragment = new AttentFanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count must match the positions handed out as "type" in getItem.
        return 2;
    }
}
