/*
 * Screen with two swipeable tabs, my follows and my fans, whose pages come from
 * AttentFanTabAdapter in a ViewPager with a MagicIndicator tab strip above it. The starting tab is
 * read from the intent's "position" extra in initParam and applied at the end of initAdapter. The
 * activity registers with the event bus in initView and unregisters in onDestroy. While
 * registered, it posts ActivityOnResumeEvent on every resume and closes itself when a
 * ChatRoomIsCloseEvent arrives. The close button simply finishes the screen.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.chatroom.ActivityOnResumeEvent;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.ui.adapter.tab_mine.AttentFanTabAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;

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

public class AttentFanActivity extends BaseActivity {

    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    CommonNavigator commonNavigator;
    AttentFanTabAdapter attentFanTabAdapter;
    /**
     * Tab titles indexed by page position; getTitleView reads type[index], so this array's length
     * must match the navigator count of 2.
     */
    String[] type = new String[]{
            "我的关注", "我的粉丝"
    };
    /**
     * Tab to open on, 0 when the intent has no extra; for example, position 1 opens the fans tab.
     */
    int position = 0;

    @Override
    public void initParam() {
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_attent_fan);

        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; without it the
        // ChatRoomIsCloseEvent subscriber below never fires.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * Back from a user's page the lists reload, so a user unfollowed there is gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventUtil.post(new ActivityOnResumeEvent());
    }

    @Override
    public void initListener() {
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {
        attentFanTabAdapter = new AttentFanTabAdapter(getSupportFragmentManager());
        idStickynavlayoutViewpager.setAdapter(attentFanTabAdapter);
        // Page 0 is selected before the navigator exists; the intent's position is applied only at
        // the end, after the indicator is bound to the pager, so the strip follows that selection.
        idStickynavlayoutViewpager.setCurrentItem(0);
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed count; raising it without adding entries to type would make getTitleView
                // index past the end of the array.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setTextSize(18);
                clipPagerTitleView.setNormalColor(0xFF737373);
                clipPagerTitleView.setSelectedColor(0xFF000000);
                clipPagerTitleView.setText(type[index]);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager page, and the binding to the
                        // indicator then moves the underline to match.
                        idStickynavlayoutViewpager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below, 17dp converted to
                // pixels, rather than the title's width; a radius of 99 rounds its ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99);
                indicator.setColors(0xFFFFB300);
                indicator.setLineWidth(SizeUtils.dp2px(17));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the underline
        // and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, idStickynavlayoutViewpager);
        // A limit of 2 keeps both tab pages attached while switching between them.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);

        idStickynavlayoutViewpager.setCurrentItem(position);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread, so finish() is called on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent event) {
        LogUtil.e("test", "SearchActivity接收到关闭事件");
        finish();
    }
}
