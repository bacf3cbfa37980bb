/*
 * Feeds a ViewPager with one GiftFragment per page, each given one ArrayList of gift models and
 * its position. setData replaces the pages in a fixed order: clear mData, remove the fragments
 * recorded in mFragmentMap from the FragmentManager, add the new pages, then notify.
 * getItemPosition always returns POSITION_NONE, so the notify discards all current pages. The
 * pager then calls getItem afresh, and each call stores its fragment in mFragmentMap by position
 * for the next removal.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.ui.fragment.gift.GiftFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GiftFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<ArrayList<GiftModel>> mData = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Position to fragment, filled by getItem and emptied by removeAll. A soft reference may
     * already read null when removeAll runs.
     */
    private HashMap<Integer, SoftReference<BaseFragment>> mFragmentMap;

    public GiftFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mFragmentMap = new HashMap<Integer, SoftReference<BaseFragment>>();

    }


    public GiftFragmentPagerAdapter(FragmentManager fm, List list) {
        this(fm);
        setData(list);
    }

    /**
     * The raw List is expected to hold ArrayList<GiftModel> pages, and null yields zero pages.
     * Removal must precede notifyDataSetChanged, or FragmentPagerAdapter would reuse the old
     * fragment it finds under that position's tag.
     */
    public void setData(List list) {
        mData.clear();
        removeAll();

        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ArrayList<GiftModel>> getData() {
        return mData;
    }


    @Override
    public BaseFragment getItem(int position) {
        // When position is beyond mData, the fragment gets null instead of a page. Each call
        // overwrites the map entry for its position.
        BaseFragment f = GiftFragment.getInstance(mData.size() > position ? mData.get(position) : null, position);
        if (mFragmentMap != null) {
            mFragmentMap.put(position, new SoftReference<BaseFragment>(f));
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages are titled by index, so position 2 reads "2".
        return position + "";
    }


    @Override
    public int getCount() {
        // Zero pages after setData(null) or an empty list.
        return mData.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // Always POSITION_NONE, so every notify recreates the pages instead of keeping existing
        // fragments.
        return POSITION_NONE;
    }


    /**
     * executePendingTransactions runs the removal right away. The removal is committed even after
     * state is saved; other failures are ignored, and the map is cleared regardless.
     */
    private void removeAll() {
        try {
            if (mFragmentManager != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (mFragmentMap != null) {
                    Set<Map.Entry<Integer, SoftReference<BaseFragment>>> entries = mFragmentMap.entrySet();
                    Iterator<Map.Entry<Integer, SoftReference<BaseFragment>>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, SoftReference<BaseFragment>> next = iterator.next();
                        SoftReference<BaseFragment> value = next.getValue();
                        // A null reference, or one whose fragment was already collected, adds
                        // nothing to the transaction. Live fragments are removed and their
                        // references cleared.
                        if (value != null && value.get() != null) {
                            transaction.remove(value.get());
                            value.clear();
                        }
                    }
                    transaction.commitAllowingStateLoss();
                    mFragmentManager.executePendingTransactions();
                }
            }
        } catch (Exception e) {
        }
        mFragmentMap.clear();

    }


    public void notifyFragmentRefresh(int pos) {


        if (mFragmentMap.containsKey(pos)) {
            SoftReference<BaseFragment> softReference = mFragmentMap.get(pos);
            if (softReference != null) {
                softReference.get();
            }
        }
    }
}
