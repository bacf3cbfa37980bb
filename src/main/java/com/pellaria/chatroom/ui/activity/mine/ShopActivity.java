/*
 * Runs the dress-up shop: a two-page ViewPager for headwear and vehicles, a tab strip bound to it,
 * and a preview avatar above. A selection on the headwear page arrives as a HeadTryAnimEvent on
 * the main thread. The handler either shows a static picture or decodes an SVGA animation from
 * assets and plays it over the avatar. The screen subscribes to the event bus in initView and
 * unsubscribes in onDestroy, and initAdapter and initListener use the views found in initView.
 * Every page change asks both shop fragments to refresh.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.mine.HeadTryAnimEvent;
import com.pellaria.chatroom.ui.fragment.tab_mine.ShopDriverFragment;
import com.pellaria.chatroom.ui.fragment.tab_mine.ShopHeadFragment;
import com.pellaria.chatroom.utils.EventUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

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

/**
 * 个性装扮商城：头饰、座驾两页；上方头像试戴所选头饰
 */
public class ShopActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private ImageView ivIcon;
    private ImageView ivHead;
    /**
     * Holds the animated preview; after each handled try-on, only one of it and ivHead is visible.
     */
    private SVGAImageView svgaHead;
    /**
     * 试戴请求序号，只处理最后一次选择的解码结果
     */
    private int headTrySeq;
    /**
     * 页标题，顺序与页面一致
     */
    private String[] type = new String[]{
            "头饰", "座驾"
    };

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        svgaHead = (SVGAImageView) findViewById(R.id.svga_head);
        // The matching unregister is in onDestroy, so events stop reaching a destroyed screen.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * 头饰试戴：头像上显示所选头饰，有动画 id 时播放 assets 里的 gif_id.svga，为 "null" 时显示图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HeadTryAnimEvent(HeadTryAnimEvent event) {
        // Every event, image or animation, takes a new number; e.g. choosing A (1) then B (2)
        // means A's late decode sees 1 != 2 and is dropped.
        final int seq = ++headTrySeq;
        if ("null".equals(event.getGif_id())) {
            // The true argument asks SVGAImageView to clear its frame as it stops, so an earlier
            // animation does not linger behind the static picture.
            svgaHead.stopAnimation(true);
            svgaHead.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            loadImage(event.getHeadUrl(), ivHead);
            return;
        }
        // The asset name is the animation id plus ".svga"; the result comes back later through the
        // callback below.
        new SVGAParser(mContext).decodeFromAssets(event.getGif_id() + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Drops a result whose request has been superseded by a newer try-on, including
                // one that switched to a static image.
                if (seq != headTrySeq) {
                    return;
                }
                ivHead.setVisibility(View.GONE);
                svgaHead.setImageDrawable(new SVGADrawable(videoItem));
                svgaHead.setVisibility(View.VISIBLE);
                svgaHead.startAnimation();
            }

            // A failed decode changes nothing, so the avatar keeps whatever preview it showed
            // before.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void initAdapter() {
        // Page 0 is ShopHeadFragment and every other position is ShopDriverFragment; the count
        // comes from type, so titles and pages must stay in the same order.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new ShopHeadFragment();
                }
                return new ShopDriverFragment();
            }

            @Override
            public int getCount() {
                return type.length;
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return type.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setTextSize(18);
                // Titles fade between grey when unselected and black when selected as the pager
                // scrolls; adjust mode spreads them over the full strip width.
                titleView.setNormalColor(0xFF737373);
                titleView.setSelectedColor(0xFF000000);
                titleView.setText(type[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the pager moves the indicator
                        // through ViewPagerHelper.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 17 dp width set below instead of the
                // title's width; a radius of 99 px rounds its ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99);
                indicator.setColors(0xFFFFB300);
                indicator.setLineWidth(SizeUtils.dp2px(17));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection to the indicator so the two stay in
        // step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // With two pages, a limit of 2 keeps both fragments attached, so switching pages does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 换页时刷新余额：另一页可能刚买过东西
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // Walks every fragment the manager holds and refreshes each shop page, the one
                    // being left as well as the one shown.
                    if (fragment instanceof ShopHeadFragment) {
                        ((ShopHeadFragment) fragment).RefreshUI();
                    } else if (fragment instanceof ShopDriverFragment) {
                        ((ShopDriverFragment) fragment).RefreshUI();
                    }
                }
            }
        });
    }

    @Override
    public void initValue() {
        // The preview starts from the stored user's icon, cropped to a circle, before any try-on.
        loadCircleImage(getUser_2().getIcon_url(), ivIcon);
    }

    @Override
    public void initNetCallback() {

    }
}
