/*
 * Supplies the two ViewPager pages. Position 0 gets the message fragment from
 * MsgFragment.getInstance(MESSAGE), and every other position gets a new FriendFragment.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellaria.chatroom.msg.fragment.FriendFragment;
import com.pellaria.chatroom.msg.fragment.MsgFragment;

/**
 * 消息 tab 的两页：0 消息（MsgFragment），1 好友（FriendFragment），顺序与 TabMsgFragment.MSG_MENU 一致
 */
public class MainMsgAdapter extends FragmentPagerAdapter {

    /**
     * Must match the positions getItem handles, which are 0 and 1; getItem treats any value other
     * than 0 as the friends page.
     */
    private static final int PAGE_COUNT = 2;

    public MainMsgAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MsgFragment.getInstance(MsgFragment.MESSAGE);
        }
        return new FriendFragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
