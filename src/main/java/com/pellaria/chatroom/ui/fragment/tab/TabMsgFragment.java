/*
 * Hosts a two-tab message screen: a ViewPager filled by MainMsgAdapter and a MagicIndicator title
 * strip kept in step with it. initView inflates and binds the layout and registers for events.
 * initListener wires the add-friend and back buttons, and initAdapter builds the pager, titles and
 * indicator; both dereference bound views, so binding must have happened first. Title views are
 * collected in a list that changeTitle walks to bold the selected tab, whether the selection comes
 * from a title click or a swipe.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.event.DrawerLayoutEvent;
import com.pellaria.chatroom.msg.activity.SearchFriendActivity;
import com.pellaria.chatroom.msg.adapter.MainMsgAdapter;
import com.pellaria.chatroom.msg.module.EventRedPoint;
import com.pellaria.chatroom.utils.EventUtil;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMsgFragment extends BaseFragment {


    /**
     * 消息菜单
     */
    public static final String[] MSG_MENU = new String[]{"消息", "好友"};

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @Bind(R.id.msg_vp_id)
    ViewPager mViewPager;

    @Bind(R.id.add_friend_liear_id)
    RelativeLayout mAddFriendRel;

    @Bind(R.id.viwe_lh)
    View viweLh;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Fixed-size view over MSG_MENU that getTitleView reads by page index, so MainMsgAdapter's
     * page count must not exceed its two entries or the lookup throws.
     */
    private List<String> msgMenuLList = Arrays.asList(MSG_MENU);

    @Bind(R.id.msg_red_point_id)
    TextView mMsgRedPointTv;

    @Bind(R.id.msg_friend_red_point_id)
    TextView mFriendRedPointTv;

    MainMsgAdapter mMainMsgAdapter;

    @Override
    public void initNetCallback() {

    }

    CommonNavigator commonNavigator;
    /**
     * Filled in the order getTitleView is called, and changeTitle treats each position here as the
     * page index of the same number.
     */
    private   List<ColorTransitionPagerTitleView> mColorTransitionPagerTitleViewList;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.msg_fragment_main, null);
        ButterKnife.bind(this, mRootView);
        // This registration is paired with unregister in onDestroy, not onDestroyView, so events
        // can reach this fragment while its views are unbound; onRefreshRedPoint guards for that.
        EventUtil.register(this);
        ImmersionBar.setStatusBarView(getActivity(), viweLh);

    }

    @Override
    public void initListener() {

        mAddFriendRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SearchFriendActivity.class);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(new DrawerLayoutEvent(1));

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRedPoint eventRedPoint) {
        // Both badges are null before binding and after ButterKnife.unbind, so events received
        // then are ignored.
        if (mMsgRedPointTv == null || mFriendRedPointTv == null) {
            return;
        }
        // States map as follows: 1 shows the message badge, 2 shows the friend badge, 3 hides the
        // message badge and 4 hides the friend badge. Any other value changes nothing. For
        // example, state 3 hides mMsgRedPointTv and leaves mFriendRedPointTv as it was.
        if (eventRedPoint.getState() == 1) {
            mMsgRedPointTv.setVisibility(View.VISIBLE);
        } else if (eventRedPoint.getState() == 2) {
            mFriendRedPointTv.setVisibility(View.VISIBLE);
        } else if (eventRedPoint.getState() == 3) {
            mMsgRedPointTv.setVisibility(View.GONE);
        } else if (eventRedPoint.getState() == 4) {
            mFriendRedPointTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter() {

        // The child fragment manager nests the pager's pages inside this fragment.
        mMainMsgAdapter = new MainMsgAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mMainMsgAdapter);

        // A fresh list is made each time initAdapter runs, so titles from an earlier navigator are
        // dropped.
        mColorTransitionPagerTitleViewList = new ArrayList<>();
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mMainMsgAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(0xff737373);
                colorTransitionPagerTitleView.setSelectedColor(0xff141414);
                colorTransitionPagerTitleView.setText(msgMenuLList.get(index));
                // Appending each created title is what lets changeTitle find it by index later.
                mColorTransitionPagerTitleViewList.add(colorTransitionPagerTitleView);
                // Page 0 starts bold because it is the pager's initial item, before any selection
                // callback fires.
                if(index==0){
                    colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCurrentItem fires onPageSelected only when the page actually changes,
                        // so the direct changeTitle call also covers a click on the tab already
                        // shown.
                        mViewPager.setCurrentItem(index);
                        changeTitle(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 17 dp converted to
                // pixels, instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99);
                indicator.setColors(0xffffb300);
                indicator.setLineWidth(SizeUtils.dp2px(17));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection to the indicator, so the line
        // and title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Keeps up to two pages on each side of the current one alive, so both tabs stay created
        // while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                changeTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Makes the title at position bold and every other visited title regular. With two titles and
     * position 1, index 0 is set regular and index 1 bold.
     */
    private void changeTitle(int position) {
        if(mColorTransitionPagerTitleViewList!=null){
            for (int i = 0;i<mColorTransitionPagerTitleViewList.size();i++){
               ColorTransitionPagerTitleView colorTransitionPagerTitleView  =  mColorTransitionPagerTitleViewList.get(i);
               if(colorTransitionPagerTitleView!=null){
                   if(i==position){
                       colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);

                   }else {
                       colorTransitionPagerTitleView.getPaint().setFakeBoldText(false);
                   }
               }
               // Stops after index 2, so at most three titles are visited whatever the list size.
               if(i==2){
                   break;
               }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again to the view the base class returns; the unbind in onDestroyView clears the
        // fields set by either bind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initValue() {

    }
}
