/*
 * Feeds a ViewPager with one BagGiftFragment per page, each built from one ArrayList of gift
 * models. setData clears the page list and removes every fragment still reachable through
 * mFragmentMap from the FragmentManager. It then notifies the pager. Because getItemPosition
 * always returns POSITION_NONE, that notify drops every current page and calls getItem again,
 * which records each new fragment in mFragmentMap by position.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.ui.fragment.gift.BagGiftFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GiftBagFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<ArrayList<GiftModel>> mData = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Fragments made by getItem, keyed by page position. Soft references let the system reclaim
     * them, and a reclaimed entry is skipped on removal.
     */
    private HashMap<Integer, SoftReference<BaseFragment>> mFragmentMap;

    public GiftBagFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mFragmentMap = new HashMap<Integer, SoftReference<BaseFragment>>();

    }


    public GiftBagFragmentPagerAdapter(FragmentManager fm, List list) {
        this(fm);
        setData(list);
    }

    /**
     * Each element of list is taken as one ArrayList<GiftModel> page, and null leaves zero pages.
     * Old fragments are removed before the notify so FragmentPagerAdapter cannot find a stale
     * fragment by tag and reattach it.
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
        // A position past the end of mData hands the fragment a null page.
        BaseFragment f = BagGiftFragment.getInstance(mData.size() > position ? mData.get(position) : null, position);
        if (mFragmentMap != null) {
            mFragmentMap.put(position, new SoftReference<BaseFragment>(f));
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the position number, so page 0 is titled "0".
        return position + "";
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so notifyDataSetChanged rebuilds all
        // pages.
        return POSITION_NONE;
    }


    private void removeAll() {
        // All live fragments are removed in one transaction, run at once so the FragmentManager no
        // longer holds them when the pager rebuilds. Any exception is swallowed, and the map is
        // cleared either way.
        try {
            if (mFragmentManager != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                if (mFragmentMap != null) {
                    Set<Map.Entry<Integer, SoftReference<BaseFragment>>> entries = mFragmentMap.entrySet();
                    Iterator<Map.Entry<Integer, SoftReference<BaseFragment>>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, SoftReference<BaseFragment>> next = iterator.next();
                        SoftReference<BaseFragment> value = next.getValue();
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
