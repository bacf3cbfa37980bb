/*
 * Fills the 17 view fields of DynamicDetailsActivity from the layout when ButterKnife.bind is
 * called, and clears them again on unbind. Each field is found by its resource id in the given
 * source and cast to the field's declared type. The description strings only name the field in
 * error messages and do not affect which view is chosen.
 */
package com.pellaria.chatroom.dynamic.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class DynamicDetailsActivity$$ViewBinder<T extends DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The views are found one after another in the order below. Butter Knife's findRequiredView
   * throws if an id is missing from source, with the description string in the message. So one
   * missing id stops binding at that field, and the fields after it stay unset. castView checks
   * that the view found matches the type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viweLh is declared as a plain View, so it is assigned directly and needs no castView.
    view = finder.findRequiredView(source, R.id.viweLh, "field 'viweLh'");
    target.viweLh = view;
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    // This id comes from the com.pellaria.chatroom.wwyy R class, unlike the rest. It must match
    // the one on the activity's iv_icon annotation.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_likes, "field 'iv_likes'");
    target.iv_likes = finder.castView(view, R.id.iv_likes, "field 'iv_likes'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_comments_number, "field 'tv_comments_number'");
    target.tv_comments_number = finder.castView(view, R.id.tv_comments_number, "field 'tv_comments_number'");
    view = finder.findRequiredView(source, R.id.tv_likes_number, "field 'tv_likes_number'");
    target.tv_likes_number = finder.castView(view, R.id.tv_likes_number, "field 'tv_likes_number'");
    view = finder.findRequiredView(source, R.id.layout_nine_grid, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_nine_grid, "field 'layout'");
    // The view with id iv_back_btn goes into the title_layout field, whose declared type is
    // LinearLayout. The cast succeeds only if that view in the layout is a LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.iv_back_btn, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ev_comments, "field 'ev_comments'");
    target.ev_comments = finder.castView(view, R.id.ev_comments, "field 'ev_comments'");
    view = finder.findRequiredView(source, R.id.rv_jubao, "field 'rv_jubao'");
    target.rv_jubao = finder.castView(view, R.id.rv_jubao, "field 'rv_jubao'");
    view = finder.findRequiredView(source, R.id.bv_comments, "field 'bv_comments'");
    target.bv_comments = finder.castView(view, R.id.bv_comments, "field 'bv_comments'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulls the same 17 fields that bind set, so that the views are not held after unbinding. Any
   * new field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.viweLh = null;
    target.srlRefreshLayout = null;
    target.iv_icon = null;
    target.iv_likes = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv_sex = null;
    target.tv_comments_number = null;
    target.tv_likes_number = null;
    target.layout = null;
    target.title_layout = null;
    target.tvEmpty = null;
    target.ev_comments = null;
    target.rv_jubao = null;
    target.bv_comments = null;
    target.recyclerView = null;
  }
}
