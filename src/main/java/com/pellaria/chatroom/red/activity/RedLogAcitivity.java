/*
 * Hosts a two-tab screen of red packet records. initView sets the layout and status bar and binds
 * the views. initListener closes the screen from the back button, and initAdapter connects a
 * fragment pager to a MagicIndicator tab strip. Tab titles come from the type array filled in the
 * constructor, and tapping a title moves the pager. ViewPagerHelper keeps the strip's highlight
 * and line in step with swipes. initListener and initAdapter read the bound fields, so they depend
 * on initView having run first.
 */
package com.pellaria.chatroom.red.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.red.adapter.MainRedAdapter;
import com.pellaria.chatroom.utils.EventUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 红包管理
 */
public class RedLogAcitivity extends BaseActivity {
    /**
     * The three bound fields are null until ButterKnife.bind in initView fills them from the
     * matching layout ids.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Its pages come from MainRedAdapter, and its position changes both on swipes and on title
     * taps.
     */
    @Bind(R.id.main_red_id)
    ViewPager idStickynavlayoutViewpager;
    private CommonNavigator commonNavigator;
    /**
     * Titles by tab position; getTitleView reads type[index] for index 0 and 1.
     */
    String[] type;
    private MainRedAdapter mAdapter;

    public RedLogAcitivity() {
        type = new String[]{"发红包", "领红包"};
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_red_log);

        // The status bar is styled before the views are bound, with fitsSystemWindows so the
        // content starts below it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(false, 0.2f)
                .init();
        // Binding must follow setContentView, because the views are looked up in the content that
        // call installs.
        ButterKnife.bind(this);


        EventUtil.register(this);


    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity sets no result.
                finish();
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

        // The support fragment manager makes this activity own the adapter's fragments.
        mAdapter = new MainRedAdapter(getSupportFragmentManager());
        idStickynavlayoutViewpager.setAdapter(mAdapter);
        idStickynavlayoutViewpager.setCurrentItem(0);

        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is fixed at 2, matching the two entries of type, so adding a tab means
                // changing both.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(15);// 设置字体大小
                // ARGB values give grey when unselected and black when selected, and the title
                // blends between them as the page scrolls.
                colorTransitionPagerTitleView.setNormalColor(0xff737373);
                colorTransitionPagerTitleView.setSelectedColor(0xff000000);

                colorTransitionPagerTitleView.setText(type[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap only moves the pager, and the indicator follows through the
                        // ViewPagerHelper binding.
                        idStickynavlayoutViewpager.setCurrentItem(index);
                    }
                });


                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the width set below, 17 dp converted to pixels,
                // not at the title's width. A radius of 99 rounds the ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99f);// 圆角大小
                indicator.setColors(0xffffb300);//颜色
                indicator.setLineWidth(SizeUtils.dp2px(17));/*宽度*/
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // This forwards the pager's scroll and selection events to the strip; without it, swiping
        // would not move the highlight or the line.
        ViewPagerHelper.bind(magicIndicator, idStickynavlayoutViewpager);
        // A limit of 2 pages on each side keeps both tabs' pages alive, so switching tabs does not
        // tear either page down.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);

    }
}
