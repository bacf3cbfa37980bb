/*
 * Copies views out of a layout into the matching fields of a UserPageActivity, and clears them
 * again. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields back to null. bind must run once the layout
 * holding every one of these ids is in place. The fields are written directly, so they have to
 * stay visible to this class in the same package.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the activity's annotated fields from the given source. iv_icon and rv_list are looked up
 * through com.pellaria.chatroom.wwyy.R, so the layout must carry those ids from that package.
 */
public class UserPageActivity$$ViewBinder<T extends UserPageActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Binds the fields in the order they are listed. The first id that is missing or has the wrong
   * type throws, and every field after it stays unset. The quoted field text is only used to word
   * that error. source is whatever the Finder searches, such as an Activity or a View; finder
   * decides how the lookup is done.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error naming the field when the id is absent. castView then
    // checks the view against the cast type. So if a widget's class changes in the layout but the
    // field type does not, the failure happens here at bind time and not later in the activity.
    target.rlBack = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'"), R.id.rl_back, "field 'rlBack'"));
    target.ivAttent = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_attent, "field 'ivAttent'"), R.id.iv_attent, "field 'ivAttent'"));
    target.ivMore = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'"));
    target.llOtheruser = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_otheruser, "field 'llOtheruser'"), R.id.ll_otheruser, "field 'llOtheruser'"));
    target.ivEdit = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'"));
    target.rlTitle = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'"));
    target.ivBigCircle = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_big_circle, "field 'ivBigCircle'"), R.id.iv_big_circle, "field 'ivBigCircle'"));
    // Resolved through the second R class rather than com.pellaria.chatroom.R.
    target.ivIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'"), com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'"));
    target.tvNickname = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'"));
    target.tvId = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'"));
    target.tvCity = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'"));
    target.llCity = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_city, "field 'llCity'"), R.id.ll_city, "field 'llCity'"));
    target.ivOnline = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_online, "field 'ivOnline'"), R.id.iv_online, "field 'ivOnline'"));
    target.ll1 = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_1, "field 'll1'"), R.id.ll_1, "field 'll1'"));
    target.ivSex = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'"));
    target.tvAge = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'"));
    target.ivShiming = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_shiming, "field 'ivShiming'"), R.id.iv_shiming, "field 'ivShiming'"));
    // ivInRoom is bound as a RelativeLayout despite its prefix. The view with id iv_in_room must
    // be that class or a subclass of it, or castView fails.
    target.ivInRoom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.iv_in_room, "field 'ivInRoom'"), R.id.iv_in_room, "field 'ivInRoom'"));
    target.ivCfLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_cf_level, "field 'ivCfLevel'"), R.id.iv_cf_level, "field 'ivCfLevel'"));
    target.rlCfLevel = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_cf_level, "field 'rlCfLevel'"), R.id.rl_cf_level, "field 'rlCfLevel'"));
    target.ivMlLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_ml_level, "field 'ivMlLevel'"), R.id.iv_ml_level, "field 'ivMlLevel'"));
    target.rlMlLevel = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_ml_level, "field 'rlMlLevel'"), R.id.rl_ml_level, "field 'rlMlLevel'"));
    target.ivOnlineLevel = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_online_level, "field 'ivOnlineLevel'"), R.id.iv_online_level, "field 'ivOnlineLevel'"));
    target.rlOnlineLevel = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_online_level, "field 'rlOnlineLevel'"), R.id.rl_online_level, "field 'rlOnlineLevel'"));
    target.rlOnlineMedal = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_online_medal, "field 'rlOnlineMedal'"), R.id.rl_online_medal, "field 'rlOnlineMedal'"));
    // lv_brand must be a LinearLayout here. The activity also expects its background to be a
    // GradientDrawable when it recolours the badge.
    target.lv_brand = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lv_brand, "field 'lv_brand'"), R.id.lv_brand, "field 'lv_brand'"));
    target.iv_brand_icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_brand_icon, "field 'iv_brand_icon'"), R.id.iv_brand_icon, "field 'iv_brand_icon'"));
    target.tv_brand_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_brand_name, "field 'tv_brand_name'"), R.id.tv_brand_name, "field 'tv_brand_name'"));
    target.llIcon = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_icon, "field 'llIcon'"), R.id.ll_icon, "field 'llIcon'"));
    target.tvSign = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'"));
    target.iv11 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_11, "field 'iv11'"), R.id.iv_11, "field 'iv11'"));
    target.tv22 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv22, "field 'tv22'"), R.id.tv22, "field 'tv22'"));
    target.tvGetGiftNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_get_gift_num, "field 'tvGetGiftNum'"), R.id.tv_get_gift_num, "field 'tvGetGiftNum'"));
    target.ivBigGiftUsericon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_big_gift_usericon, "field 'ivBigGiftUsericon'"), R.id.iv_big_gift_usericon, "field 'ivBigGiftUsericon'"));
    target.ivBigGiftIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_big_gift_icon, "field 'ivBigGiftIcon'"), R.id.iv_big_gift_icon, "field 'ivBigGiftIcon'"));
    target.rlBigGift = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_big_gift, "field 'rlBigGift'"), R.id.rl_big_gift, "field 'rlBigGift'"));
    target.iv222 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv222, "field 'iv222'"), R.id.iv222, "field 'iv222'"));
    target.rlGift = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_gift, "field 'rlGift'"), R.id.rl_gift, "field 'rlGift'"));
    // Both calls take the same second-package id, as with ivIcon. castView uses the id only to
    // word its error, so the two arguments must stay in step.
    target.rvList = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'"), com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'"));
    // The view at srl_refresh_layout must be the library's SmartRefreshLayout class, because the
    // activity sets a header and a refresh listener on it.
    target.srlRefreshLayout = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'"), R.id.srl_refresh_layout, "field 'srlRefreshLayout'"));
    target.rlMore = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'"), R.id.rl_more, "field 'rlMore'"));
    target.ivAddfriend = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_addfriend, "field 'ivAddfriend'"), R.id.iv_addfriend, "field 'ivAddfriend'"));
    target.ivGochat = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_gochat, "field 'ivGochat'"), R.id.iv_gochat, "field 'ivGochat'"));
    target.llBottom = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'"));
    target.ivGochatBig = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_gochat_big, "field 'ivGochatBig'"), R.id.iv_gochat_big, "field 'ivGochatBig'"));
    target.llBottomBig = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom_big, "field 'llBottomBig'"), R.id.ll_bottom_big, "field 'llBottomBig'"));
    // biaotilan is stored as a plain View, so there is no castView step and any view type at that
    // id is accepted.
    target.biaotilan = ((View)finder.findRequiredView(source, R.id.biaotilan, "field 'biaotilan'"));
    // svgaHead must be an SVGAImageView. The activity plays decoded animations on it and stops
    // them in onDestroy.
    target.svgaHead = ((SVGAImageView)finder.castView((View)finder.findRequiredView(source, R.id.svga_head, "field 'svgaHead'"), R.id.svga_head, "field 'svgaHead'"));
    target.imageHead = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_head, "field 'imageHead'"), R.id.image_head, "field 'imageHead'"));
    target.image_phone = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_phone, "field 'image_phone'"), R.id.image_phone, "field 'image_phone'"));
    target.rlHead = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'"));
    target.rlAttent = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_attent, "field 'rlAttent'"), R.id.rl_attent, "field 'rlAttent'"));
    target.tvFanNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fan_num, "field 'tvFanNum'"), R.id.tv_fan_num, "field 'tvFanNum'"));
    target.linlayout2 = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linlayout2, "field 'linlayout2'"), R.id.linlayout2, "field 'linlayout2'"));
    // buuton1 and buuton2 must be Button or a subclass of it. They sit inside linlayout2, which
    // the activity shows only for one user identity.
    target.buuton1 = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.buuton1, "field 'buuton1'"), R.id.buuton1, "field 'buuton1'"));
    target.buuton2 = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.buuton2, "field 'buuton2'"), R.id.buuton2, "field 'buuton2'"));
  }
  
  /**
   * Drops every reference that bind set, in the same field order, so the activity no longer holds
   * views from the old layout. Listeners already set on those views are left as they are.
   */
  public void unbind(T target)
  {
    // A new @Bind field in the activity needs a line in bind and a matching clear line here, or
    // the field keeps its view after unbind.
    target.rlBack = null;
    target.ivAttent = null;
    target.ivMore = null;
    target.llOtheruser = null;
    target.ivEdit = null;
    target.rlTitle = null;
    target.ivBigCircle = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.tvId = null;
    target.tvCity = null;
    target.llCity = null;
    target.ivOnline = null;
    target.ll1 = null;
    target.ivSex = null;
    target.tvAge = null;
    target.ivShiming = null;
    target.ivInRoom = null;
    target.ivCfLevel = null;
    target.rlCfLevel = null;
    target.ivMlLevel = null;
    target.rlMlLevel = null;
    target.ivOnlineLevel = null;
    target.rlOnlineLevel = null;
    target.rlOnlineMedal = null;
    target.lv_brand = null;
    target.iv_brand_icon = null;
    target.tv_brand_name = null;
    target.llIcon = null;
    target.tvSign = null;
    target.iv11 = null;
    target.tv22 = null;
    target.tvGetGiftNum = null;
    target.ivBigGiftUsericon = null;
    target.ivBigGiftIcon = null;
    target.rlBigGift = null;
    target.iv222 = null;
    target.rlGift = null;
    target.rvList = null;
    target.srlRefreshLayout = null;
    target.rlMore = null;
    target.ivAddfriend = null;
    target.ivGochat = null;
    target.llBottom = null;
    target.ivGochatBig = null;
    target.llBottomBig = null;
    target.biaotilan = null;
    target.svgaHead = null;
    target.imageHead = null;
    target.image_phone = null;
    target.rlHead = null;
    target.rlAttent = null;
    target.tvFanNum = null;
    target.linlayout2 = null;
    target.buuton1 = null;
    target.buuton2 = null;
  }
}
