/*
 * Connects each view field of the user profile activity to the view with the matching resource id
 * inside the given source, and later clears those fields. bind runs one required lookup per field
 * and casts the result to the field's declared type. unbind sets the same fields back to null. The
 * two methods must stay in step whenever a bound field is added to or removed from the activity.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.view.MyViewPager;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed on T so the same binder can fill NewUserPageActivity or any subclass of it. The activity
 * reaches it through ButterKnife's ViewBinder interface when it calls ButterKnife.bind(this).
 */
public class NewUserPageActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each id is looked up in source through the finder, so the same code works whether source is an
   * activity or a view. findRequiredView throws when the id is absent, and castView throws when
   * the view is not of the field's type. In both cases the message names the field quoted in the
   * last argument. The lookups run in order, so a failure leaves the fields before it assigned and
   * the ones after it untouched.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivInRoom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.iv_in_room, "field 'ivInRoom'"), R.id.iv_in_room, "field 'ivInRoom'"));
    target.llBottom = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'"));
    target.rlMore = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'"), R.id.rl_more, "field 'rlMore'"));
    // biaotilan is declared as a plain View, so it is assigned straight from the lookup with no
    // castView type check.
    target.biaotilan = ((View)finder.findRequiredView(source, R.id.biaotilan, "field 'biaotilan'"));
    target.tvNickname = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'"));
    target.ivCfLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_cf_level, "field 'ivCfLevel'"), R.id.iv_cf_level, "field 'ivCfLevel'"));
    target.ivSex = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'"));
    target.tvAge = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'"));
    target.ivOnlineLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_online_level, "field 'ivOnlineLevel'"), R.id.iv_online_level, "field 'ivOnlineLevel'"));
    target.ivMlLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_ml_level, "field 'ivMlLevel'"), R.id.iv_ml_level, "field 'ivMlLevel'"));
    target.tvId = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'"));
    // This id comes from the com.pellaria.chatroom.wwyy R class, as in the field's @Bind, and not
    // from com.pellaria.chatroom.R.
    target.ivIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'"), com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'"));
    target.llOtheruser = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_otheruser, "field 'llOtheruser'"), R.id.ll_otheruser, "field 'llOtheruser'"));
    target.ivEdit = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'"));
    target.llBottomBig = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom_big, "field 'llBottomBig'"), R.id.ll_bottom_big, "field 'llBottomBig'"));
    target.tvFanNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fan_num, "field 'tvFanNum'"), R.id.tv_fan_num, "field 'tvFanNum'"));
    target.ivShiming = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_shiming, "field 'ivShiming'"), R.id.iv_shiming, "field 'ivShiming'"));
    target.ivOnline = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_online, "field 'ivOnline'"), R.id.iv_online, "field 'ivOnline'"));
    target.tvCity = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'"));
    target.imageHead = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_head, "field 'imageHead'"), R.id.image_head, "field 'imageHead'"));
    target.llCity = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_city, "field 'llCity'"), R.id.ll_city, "field 'llCity'"));
    // The layout must declare this view as an SVGAImageView, because the activity drives animation
    // playback on it and the cast rejects any other class.
    target.svgaHead = ((SVGAImageView)finder.castView((View)finder.findRequiredView(source, R.id.svga_head, "field 'svgaHead'"), R.id.svga_head, "field 'svgaHead'"));
    target.rlOnlineMedal = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_online_medal, "field 'rlOnlineMedal'"), R.id.rl_online_medal, "field 'rlOnlineMedal'"));
    target.image_phone = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_phone, "field 'image_phone'"), R.id.image_phone, "field 'image_phone'"));
    target.lv_brand = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lv_brand, "field 'lv_brand'"), R.id.lv_brand, "field 'lv_brand'"));
    target.iv_brand_icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_brand_icon, "field 'iv_brand_icon'"), R.id.iv_brand_icon, "field 'iv_brand_icon'"));
    target.tv_brand_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_name, "field 'tv_brand_name'"), R.id.tv_brand_name, "field 'tv_brand_name'"));
    target.ivAddfriend = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_addfriend, "field 'ivAddfriend'"), R.id.iv_addfriend, "field 'ivAddfriend'"));
    target.ivGochat = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_gochat, "field 'ivGochat'"), R.id.iv_gochat, "field 'ivGochat'"));
    target.ivGochatBig = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_gochat_big, "field 'ivGochatBig'"), R.id.iv_gochat_big, "field 'ivGochatBig'"));
    target.rlBack = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'"), R.id.rl_back, "field 'rlBack'"));
    target.ivAttent = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_attent, "field 'ivAttent'"), R.id.iv_attent, "field 'ivAttent'"));
    target.rlAttent = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_attent, "field 'rlAttent'"), R.id.rl_attent, "field 'rlAttent'"));
    target.alTop = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.al_top, "field 'alTop'"), R.id.al_top, "field 'alTop'"));
    target.clScroll = ((CoordinatorLayout)finder.castView((View)finder.findRequiredView(source, R.id.cl_scroll, "field 'clScroll'"), R.id.cl_scroll, "field 'clScroll'"));
    // The layout must use the MyViewPager class here, not a plain ViewPager, or the cast fails at
    // bind time.
    target.idStickynavlayoutViewpager = ((MyViewPager)finder.castView((View)finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'"), R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'"));
    target.magicIndicator = ((MagicIndicator)finder.castView((View)finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'"));
  }

  /**
   * Drops every reference that bind set, so the target no longer holds its views after unbinding.
   * It only assigns fields and changes no view state. For that reason it must list exactly the
   * fields that bind assigns, including ivIcon, whose id comes from the other R class.
   */
  @Override
  public void unbind(T target)
  {
    target.ivInRoom = null;
    target.llBottom = null;
    target.rlMore = null;
    target.biaotilan = null;
    target.tvNickname = null;
    target.ivCfLevel = null;
    target.ivSex = null;
    target.tvAge = null;
    target.ivOnlineLevel = null;
    target.ivMlLevel = null;
    target.tvId = null;
    target.ivIcon = null;
    target.llOtheruser = null;
    target.ivEdit = null;
    target.llBottomBig = null;
    target.tvFanNum = null;
    target.ivShiming = null;
    target.ivOnline = null;
    target.tvCity = null;
    target.imageHead = null;
    target.llCity = null;
    target.svgaHead = null;
    target.rlOnlineMedal = null;
    target.image_phone = null;
    target.lv_brand = null;
    target.iv_brand_icon = null;
    target.tv_brand_name = null;
    target.ivAddfriend = null;
    target.ivGochat = null;
    target.ivGochatBig = null;
    target.rlBack = null;
    target.ivAttent = null;
    target.rlAttent = null;
    target.alTop = null;
    target.clScroll = null;
    target.idStickynavlayoutViewpager = null;
    target.magicIndicator = null;
  }
}
