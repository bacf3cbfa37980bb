/*
 * Shows a two-tab feed screen: a ViewPager fed by MainDynamicAdapter, a MagicIndicator tab strip
 * labelled from MSG_MENU, a release button that opens ReleaseDynamicActivity, and a status bar
 * placeholder view. initView inflates the layout and binds the views. initAdapter relies on those
 * views to connect the pager, the navigator and the indicator. Title clicks and page swipes both
 * go through changeTitle, which keeps only the selected title bold. onDestroyView unbinds the
 * views.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.dynamic.activity.ReleaseDynamicActivity;
import com.pellaria.chatroom.dynamic.adapter.MainDynamicAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * des  动态界面
 */
public class TabDynamicFragment extends BaseFragment {
    /**
     * Title views in the order getTitleView creates them. changeTitle treats position i in this
     * list as page i. The list stays null until initAdapter runs.
     */
    private List<ColorTransitionPagerTitleView> mColorTransitionPagerTitleViewList;
    @Bind(R.id.dybanic_vp_id)
    ViewPager mViewPager;
    /**
     * getTitleView looks labels up by page index, so the pager adapter's page count must not
     * exceed the length of this array.
     */
    public static final String[] MSG_MENU = {"全部", "关注"};
    @Bind(R.id.magic_indicator)
    net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private MainDynamicAdapter mainDynamicAdapter;
    private List<String> msgMenuLList = Arrays.asList(MSG_MENU);
    @Bind(R.id.iv_release)
    ImageView iv_release;
    @Bind(R.id.viwe_lh)
    View viweLh;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dynamic, null);
        ButterKnife.bind(this, mRootView);
        // Hands the placeholder view to ImmersionBar so it takes the status bar's space at the top
        // of the layout.
        ImmersionBar.setStatusBarView(getActivity(), viweLh);
    }

    @Override
    public void initListener() {
        iv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(ReleaseDynamicActivity.class);
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initAdapter() {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        mainDynamicAdapter = new MainDynamicAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mainDynamicAdapter);
        // The list is reset before the navigator is built, so titles from an earlier call do not
        // stay in it.
        mColorTransitionPagerTitleViewList = new ArrayList<>();
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Taking the count from the pager adapter keeps the number of tabs equal to the
                // number of pages.
                return mainDynamicAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(0xff737373);
                colorTransitionPagerTitleView.setSelectedColor(0xff141414);
                colorTransitionPagerTitleView.setText(msgMenuLList.get(index));
                mColorTransitionPagerTitleViewList.add(colorTransitionPagerTitleView);
                // Page 0 is the pager's starting item, so its title starts bold before any
                // selection event happens.
                if (index == 0) {
                    colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // changeTitle is called directly as well because onPageSelected does not
                        // fire when the tapped tab is already the current page.
                        mViewPager.setCurrentItem(index);
                        changeTitle(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // A radius this large rounds the line's ends fully. The 17dp width is converted to
                // pixels for the current screen density.
                indicator.setRoundRadius(99f);
                indicator.setColors(0xFFFFB300);
                indicator.setLineWidth(SizeUtils.dp2px(17));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets the indicator line and title colours follow the pager's
        // scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // A limit of 2 keeps neighbouring pages alive, so switching tabs does not recreate their
        // fragments.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe reaches changeTitle through this listener, and a title tap also reaches
                // it directly.
                changeTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the bold flag on the title at index and clears it on the others, using the list filled
     * by getTitleView. It does nothing before initAdapter. Example: with two titles and index 1,
     * i=0 is unbolded and i=1 is bolded.
     */
    private void changeTitle(int index) {
        if (mColorTransitionPagerTitleViewList != null) {
            for (int i = 0; i < mColorTransitionPagerTitleViewList.size(); i++) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = mColorTransitionPagerTitleViewList.get(i);
                if (colorTransitionPagerTitleView != null) {
                    if (i == index) {
                        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                    } else {
                        colorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
                    }
                }
                // The loop returns after handling i=2, so at most the first three entries are
                // touched.
                if (i >= 2) {
                    return;
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to whatever view the base class returns, the same way
        // initView binds them to mRootView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null through the ViewBinder once the view
        // is gone.
        ButterKnife.unbind(this);
    }
}
