/*
 * Binds each view of the user info layout to the matching field of a UserInfoDialog, and later
 * clears those fields. bind looks up every id in source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same fields back
 * to null. The dialog's constructor calls ButterKnife.bind(this, mView) right after inflating its
 * layout, so every field is filled before the constructor goes on to use rlJbLh, rvBtn or rlClose.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * T is bounded by UserInfoDialog so that the direct writes to its package-private fields compile,
 * which only works because this binder sits in the same package as the dialog.
 */
public class UserInfoDialog$$ViewBinder<T extends UserInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the hierarchy to search, here the dialog's inflated mView. Each quoted string names
   * the field in the error raised when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the local view: findRequiredView fails at once if the id is absent
    // from the layout, then castView converts the result to the field's type and fails if the view
    // is of another class.
    view = finder.findRequiredView(source, R.id.iv_jb_lh, "field 'ivJbLh'");
    target.ivJbLh = finder.castView(view, R.id.iv_jb_lh, "field 'ivJbLh'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // This id comes from the com.pellaria.chatroom.wwyy R class, not the dialog's own R, matching
    // the @Bind on ivIcon. The inflated layout must still contain a view with this id.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_wowoid, "field 'tvWowoid'");
    target.tvWowoid = finder.castView(view, R.id.tv_wowoid, "field 'tvWowoid'");
    view = finder.findRequiredView(source, R.id.tv_fan, "field 'tvFan'");
    target.tvFan = finder.castView(view, R.id.tv_fan, "field 'tvFan'");
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.llUserinfo = finder.castView(view, R.id.ll_userinfo, "field 'llUserinfo'");
    view = finder.findRequiredView(source, R.id.iv_cf_level, "field 'ivCfLevel'");
    target.ivCfLevel = finder.castView(view, R.id.iv_cf_level, "field 'ivCfLevel'");
    view = finder.findRequiredView(source, R.id.rl_cf_level, "field 'rlCfLevel'");
    target.rlCfLevel = finder.castView(view, R.id.rl_cf_level, "field 'rlCfLevel'");
    view = finder.findRequiredView(source, R.id.iv_ml_level, "field 'ivMlLevel'");
    target.ivMlLevel = finder.castView(view, R.id.iv_ml_level, "field 'ivMlLevel'");
    view = finder.findRequiredView(source, R.id.rl_ml_level, "field 'rlMlLevel'");
    target.rlMlLevel = finder.castView(view, R.id.rl_ml_level, "field 'rlMlLevel'");
    view = finder.findRequiredView(source, R.id.iv_online_level, "field 'ivOnlineLevel'");
    target.ivOnlineLevel = finder.castView(view, R.id.iv_online_level, "field 'ivOnlineLevel'");
    view = finder.findRequiredView(source, R.id.rl_online_level, "field 'rlOnlineLevel'");
    target.rlOnlineLevel = finder.castView(view, R.id.rl_online_level, "field 'rlOnlineLevel'");
    view = finder.findRequiredView(source, R.id.ll_icon, "field 'llIcon'");
    target.llIcon = finder.castView(view, R.id.ll_icon, "field 'llIcon'");
    // viewLine and viewAttent are declared as plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_attent, "field 'tvAttent'");
    target.tvAttent = finder.castView(view, R.id.tv_attent, "field 'tvAttent'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'tvGift'");
    target.tvGift = finder.castView(view, R.id.tv_gift, "field 'tvGift'");
    view = finder.findRequiredView(source, R.id.rv_btn, "field 'rvBtn'");
    target.rvBtn = finder.castView(view, R.id.rv_btn, "field 'rvBtn'");
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    view = finder.findRequiredView(source, R.id.view_attent, "field 'viewAttent'");
    target.viewAttent = view;
    view = finder.findRequiredView(source, R.id.ll_orther_can_see, "field 'llOrtherCanSee'");
    target.llOrtherCanSee = finder.castView(view, R.id.ll_orther_can_see, "field 'llOrtherCanSee'");
    view = finder.findRequiredView(source, R.id.rl_jb_lh, "field 'rlJbLh'");
    target.rlJbLh = finder.castView(view, R.id.rl_jb_lh, "field 'rlJbLh'");
    view = finder.findRequiredView(source, R.id.rl_online_medal, "field 'rlOnlineMedal'");
    target.rlOnlineMedal = finder.castView(view, R.id.rl_online_medal, "field 'rlOnlineMedal'");
    // The three brand fields feed the medal row. The dialog recolours the background of lv_brand
    // and fills iv_brand_icon and tv_brand_name when a profile carries a brand name.
    view = finder.findRequiredView(source, R.id.lv_brand, "field 'lv_brand'");
    target.lv_brand = finder.castView(view, R.id.lv_brand, "field 'lv_brand'");
    view = finder.findRequiredView(source, R.id.iv_brand_icon, "field 'iv_brand_icon'");
    target.iv_brand_icon = finder.castView(view, R.id.iv_brand_icon, "field 'iv_brand_icon'");
    view = finder.findRequiredView(source, R.id.tv_brand_name, "field 'tv_brand_name'");
    target.tv_brand_name = finder.castView(view, R.id.tv_brand_name, "field 'tv_brand_name'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the dialog stops holding
   * references to the inflated views. After this call any use of those fields throws until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.ivJbLh = null;
    target.ivClose = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvWowoid = null;
    target.tvFan = null;
    target.llUserinfo = null;
    target.ivCfLevel = null;
    target.rlCfLevel = null;
    target.ivMlLevel = null;
    target.rlMlLevel = null;
    target.ivOnlineLevel = null;
    target.rlOnlineLevel = null;
    target.llIcon = null;
    target.viewLine = null;
    target.tvAttent = null;
    target.tvMsg = null;
    target.tvGift = null;
    target.rvBtn = null;
    target.rlClose = null;
    target.viewAttent = null;
    target.llOrtherCanSee = null;
    target.rlJbLh = null;
    target.rlOnlineMedal = null;
    target.lv_brand = null;
    target.iv_brand_icon = null;
    target.tv_brand_name = null;
  }
}
