/*
 * Binds MainActivity's view fields for ButterKnife and releases them again. bind looks up each
 * required view by id in source and assigns it to the matching field, and unbind sets the same
 * fields back to null. The ids and field names must stay in step with the @Bind annotations on the
 * activity. If a view is missing, findRequiredView fails, and the quoted text names the field in
 * the failure message.
 */
package com.pellaria.chatroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * The type parameter lets this binder fill the fields of MainActivity or any subclass of it. It
 * assigns the fields directly, so they must not be private.
 */
public class MainActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // viweLh and viewline are declared as plain View, so they are assigned straight from
    // findRequiredView without a castView step.
    target.viweLh = (View) finder.findRequiredView(source, R.id.viwe_lh, "field 'viweLh'");
    target.llBottomBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_banner, "field 'llBottomBanner'"), R.id.ll_bottom_banner, "field 'llBottomBanner'");
    target.viewline = (View) finder.findRequiredView(source, R.id.viewline, "field 'viewline'");
    target.tabmainIndicator = (FixedIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.tabmain_indicator, "field 'tabmainIndicator'"), R.id.tabmain_indicator, "field 'tabmainIndicator'");
    target.llTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
    target.rlTabAndEdit = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_tab_and_edit, "field 'rlTabAndEdit'"), R.id.rl_tab_and_edit, "field 'rlTabAndEdit'");
    target.llBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.tabmainViewPager = (SViewPager) finder.castView((View) finder.findRequiredView(source, R.id.tabmain_viewPager, "field 'tabmainViewPager'"), R.id.tabmain_viewPager, "field 'tabmainViewPager'");
    target.ivSt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_st, "field 'ivSt'"), R.id.iv_st, "field 'ivSt'");
    // ivIcon takes its id from com.pellaria.chatroom.wwyy.R rather than com.pellaria.chatroom.R,
    // matching its @Bind annotation. Changing only one side would look up a different id.
    target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'"), com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    target.tvRoomName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'"), R.id.tv_room_name, "field 'tvRoomName'");
    target.tvRoomId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room_id, "field 'tvRoomId'"), R.id.tv_room_id, "field 'tvRoomId'");
    target.ivCloseRoom = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_close_room, "field 'ivCloseRoom'"), R.id.iv_close_room, "field 'ivCloseRoom'");
    target.rlCloseRoom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_close_room, "field 'rlCloseRoom'"), R.id.rl_close_room, "field 'rlCloseRoom'");
    target.rlSmallRoom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_small_room, "field 'rlSmallRoom'"), R.id.rl_small_room, "field 'rlSmallRoom'");
  }

  @Override
  public void unbind(T target) {
    target.viweLh = null;
    target.llBottomBanner = null;
    target.viewline = null;
    target.tabmainIndicator = null;
    target.llTab = null;
    target.rlTabAndEdit = null;
    target.llBottom = null;
    target.tabmainViewPager = null;
    target.ivSt = null;
    target.ivIcon = null;
    target.tvRoomName = null;
    target.tvRoomId = null;
    target.ivCloseRoom = null;
    target.rlCloseRoom = null;
    target.rlSmallRoom = null;
  }
}
