/*
 * Supplies the bottom tabs of the main screen, and the page fragment behind each tab, to an
 * indicator-driven view pager. The constructor runs initTabConfig before anything reads the
 * arrays, and icon and label arrays are indexed by tab position. Page fragments sit in a sparse
 * array of soft references, so a page is rebuilt only after its fragment was collected. A flag set
 * through setMineTabNewmsg shows a new-message badge on the third tab and triggers a redraw.
 */
package com.pellaria.chatroom.ui.adapter.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabDynamicFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabMineFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabMsgFragment;
import com.pellaria.chatroom.ui.fragment.tab.TabWowoFragment;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.ViewHolderUtil;
import com.shizhefei.view.indicator.ReplaceIndicatorViewPager;

import java.lang.ref.SoftReference;

/**
 * 首页tab的适配器，将viewpager与指示器结合在了一起
 * {@link ReplaceIndicatorViewPager.IndicatorFragmentPagerAdapter}
 */

public class MainTabAdapter extends ReplaceIndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Maps page position to a soft reference of its fragment; an entry whose referent has been
     * collected is treated like a missing one.
     */
    private SparseArray<SoftReference<BaseFragment>> mCacheArray;// 用来缓存fragment
    private LayoutInflater mInflater;
    private BaseActivity mContext;// 上下文对象
    /**
     * Icon and label arrays run parallel to tab positions 0 to 3 and must keep the same length,
     * since getCount reads only the logged-in labels.
     */
    private int[] mIconArgs = null;// 底部图片
    private String[] mLoginNameArgs = null;// 登录后文字
    private String[] mNoLoginNameArgs = null;// 未登录文字


    public MainTabAdapter(FragmentManager fm, BaseActivity mActivity) {
        super(fm);
        this.mContext = mActivity;
        this.mInflater = LayoutInflater.from(mContext);
        mCacheArray = new SparseArray<SoftReference<BaseFragment>>();
        // Must run here, because getCount and getViewForTab index these arrays and would fail on
        // null.
        initTabConfig();
    }

    /**
     * 初始化底部tab配置
     */
    private void initTabConfig() {
        try {
            // 未登录底部文字
            mNoLoginNameArgs = new String[]{"言心", "动态", "消息", "我的"};
            // 登陆后底部文字
            mLoginNameArgs = new String[]{"言心", "动态", "消息", "我的"};
            // 图片
            mIconArgs = new int[]{R.drawable.main_tab_bookself_selector,
                    R.drawable.main_tab_dynamic_selector,
                    R.drawable.main_tab_gift_selector,
                    R.drawable.main_tab_mine_selector};
        } catch (Exception e) {
            mNoLoginNameArgs = new String[]{"言心", "动态", "消息", "我的"};
            mLoginNameArgs = new String[]{"言心", "动态", "消息", "我的"};
            mIconArgs = new int[]{R.drawable.main_tab_bookself_selector,
                    R.drawable.main_tab_dynamic_selector,
                    R.drawable.main_tab_gift_selector,
                    R.drawable.main_tab_mine_selector};
        }

    }

    @Override
    public int getCount() {
        return mLoginNameArgs.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_main_tab, container, false);
        }
        ImageView iv_icon = (ImageView) ViewHolderUtil.get(convertView, R.id.view_main_tab_iv);
        TextView name = (TextView) ViewHolderUtil.get(convertView, R.id.view_main_tab_tv);
        TextView tv_newmsg = (TextView) ViewHolderUtil.get(convertView, R.id.tv_newmsg);
        // With four tabs this matches position 2, the message tab; the badge is touched only
        // there.
        if (position == getCount() - 2)  {
            if (show_newmsg) {
                tv_newmsg.setVisibility(View.VISIBLE);
            } else {
                tv_newmsg.setVisibility(View.GONE);
            }

        }
        // 根据是否登录判断下方的导航显示什么
        if (position == getCount() -1) {
            // Only the last tab picks its label by login state: the not-logged-in array when
            // getUser_2 returns null, otherwise the logged-in one.
            name.setText(mContext.getUser_2()==null ? mNoLoginNameArgs[position] : mLoginNameArgs[position]);
        } else {
            name.setText(mLoginNameArgs[position]);
        }
        iv_icon.setImageResource(mIconArgs[position]);
        return convertView;
    }

    boolean show_newmsg = false;

    public void setMineTabNewmsg(boolean show_newmsg) {
        this.show_newmsg = show_newmsg;
        // Asks the indicator to redraw its tabs so getViewForTab picks up the new flag.
        notifyDataSetChanged();
    }


    /**
     * 获取相应的fragment
     */
    @Override
    public Fragment getFragmentForPage(int position) {
        SoftReference<BaseFragment> reference = mCacheArray.get(position);
        BaseFragment fragment = null;
        LogUtil.e("getFragmentForPage=========================getFragmentForPage");
        //判断缓存中是否存在fragment
        if (reference == null || reference.get() == null) {
            //不存在就新建
            switch (position) {
                case 0:
                    fragment = new TabWowoFragment();
                    break;
                case 1:
                    fragment = new TabDynamicFragment();
                    break;
                case 2:
                    fragment = new TabMsgFragment();
                    break;
                case 3:
                    fragment = new TabMineFragment();
                    break;

                default:
                    fragment = new TabWowoFragment();
            }
        }else{
            //存在，直接获取
            fragment=reference.get();
        }

        //添加到缓存中
        if (reference == null || reference.get() != fragment) {
            reference = new SoftReference<BaseFragment>(fragment);
            mCacheArray.put(position, reference);
        }
        return fragment;
    }

    public void notifyFragmentRefresh(int position) {
        SoftReference<BaseFragment> reference = mCacheArray.get(position);
        if (reference != null) {
            reference.get();
        }
    }
}
