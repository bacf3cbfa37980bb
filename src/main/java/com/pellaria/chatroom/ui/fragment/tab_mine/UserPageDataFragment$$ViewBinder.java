/*
 * Binds the fragment's widget fields to views in its inflated layout and clears them again. bind()
 * handles each field the same way. It first looks up the view by resource id and then casts it to
 * the field's declared type. unbind() nulls every field that bind() assigned. bind() must run
 * against a view tree that already contains every listed id, and unbind() should run once those
 * views are no longer in use.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class UserPageDataFragment$$ViewBinder<T extends com.pellaria.chatroom.ui.fragment.tab_mine.UserPageDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view, and finder resolves ids inside it. Each field needs two
   * calls: findRequiredView fails with an exception naming the field if the id is absent, and
   * castView adapts the found view to the field's type. A layout missing any of these ids stops
   * binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.rl_gift, "field 'rlGift'");
    target.rlGift = finder.castView(view, R.id.rl_gift, "field 'rlGift'");
    // This id comes from a different generated R class than the other ids, so the layout must
    // define it under that package's resources.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.iv_11, "field 'iv11'");
    target.iv11 = finder.castView(view, R.id.iv_11, "field 'iv11'");
    view = finder.findRequiredView(source, R.id.tv22, "field 'tv22'");
    target.tv22 = finder.castView(view, R.id.tv22, "field 'tv22'");
    view = finder.findRequiredView(source, R.id.tv_get_gift_num, "field 'tvGetGiftNum'");
    target.tvGetGiftNum = finder.castView(view, R.id.tv_get_gift_num, "field 'tvGetGiftNum'");
    view = finder.findRequiredView(source, R.id.rl_big_gift, "field 'rlBigGift'");
    target.rlBigGift = finder.castView(view, R.id.rl_big_gift, "field 'rlBigGift'");
    view = finder.findRequiredView(source, R.id.iv_big_gift_usericon, "field 'ivBigGiftUsericon'");
    target.ivBigGiftUsericon = finder.castView(view, R.id.iv_big_gift_usericon, "field 'ivBigGiftUsericon'");
    view = finder.findRequiredView(source, R.id.iv_big_gift_icon, "field 'ivBigGiftIcon'");
    target.ivBigGiftIcon = finder.castView(view, R.id.iv_big_gift_icon, "field 'ivBigGiftIcon'");
    view = finder.findRequiredView(source, R.id.iv222, "field 'iv222'");
    target.iv222 = finder.castView(view, R.id.iv222, "field 'iv222'");
    view = finder.findRequiredView(source, R.id.linlayout2, "field 'linlayout2'");
    target.linlayout2 = finder.castView(view, R.id.linlayout2, "field 'linlayout2'");
    view = finder.findRequiredView(source, R.id.buuton1, "field 'buuton1'");
    target.buuton1 = finder.castView(view, R.id.buuton1, "field 'buuton1'");
    view = finder.findRequiredView(source, R.id.buuton2, "field 'buuton2'");
    target.buuton2 = finder.castView(view, R.id.buuton2, "field 'buuton2'");
  }

  /**
   * Nulling each of the thirteen fields assigned in bind() drops the fragment's references to the
   * view tree, so the fragment no longer holds those views. The fields must not be used after this
   * without binding again.
   */
  @Override public void unbind(T target) {
    target.tvSign = null;
    target.rlGift = null;
    target.rvList = null;
    target.iv11 = null;
    target.tv22 = null;
    target.tvGetGiftNum = null;
    target.rlBigGift = null;
    target.ivBigGiftUsericon = null;
    target.ivBigGiftIcon = null;
    target.iv222 = null;
    target.linlayout2 = null;
    target.buuton1 = null;
    target.buuton2 = null;
  }
}
