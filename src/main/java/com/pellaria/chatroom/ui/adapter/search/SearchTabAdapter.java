package com.pellaria.chatroom.ui.adapter.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.ui.fragment.search.SearchRoomFragment;
import com.pellaria.chatroom.ui.fragment.search.SearchUserFragment;

/**
 * The two result pages of the search screen, in the order of its tab titles: rooms, then users.
 */
public class SearchTabAdapter extends FragmentPagerAdapter {

    public SearchTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SearchRoomFragment();
        }
        return new SearchUserFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
