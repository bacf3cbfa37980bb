/*
 * Keeps a list of categories in mData and builds one pager page per category, choosing the
 * fragment by the category name and using that name as the tab title. The page position is passed
 * on to each fragment.
 */
package com.pellaria.chatroom.ui.adapter.tab_wowo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellaria.chatroom.model.tab_wowo.CategoryModel;
import com.pellaria.chatroom.ui.fragment.tab_wowo.HomeAttentFanFragment;
import com.pellaria.chatroom.ui.fragment.tab_wowo.RoomListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类：一个分类一页，顺序和标题同分类列表。名为“关注”的分类显示我关注的人，其他分类显示该分类的房间。
 */
public class HomeCategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Compared with equals against cate_name, so only an exact match picks the follow page.
     */
    private static final String CATE_ATTENT = "关注";

    private List<CategoryModel> mData = new ArrayList<>();

    public HomeCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Rebuilds every page, so each category page loads its rooms again.
     */
    public void setData(List<CategoryModel> list) {
        mData.clear();
        // A null list leaves the pager with no pages.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes mData directly, so it is valid only while the pager's count equals
        // mData.size().
        CategoryModel category = mData.get(position);
        if (CATE_ATTENT.equals(category.getCate_name())) {
            return HomeAttentFanFragment.getInstance(category, position);
        }
        return RoomListFragment.getInstance(category, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getCate_name();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, instead of keeping fragments whose category may have moved or been removed.
        return POSITION_NONE;
    }
}
