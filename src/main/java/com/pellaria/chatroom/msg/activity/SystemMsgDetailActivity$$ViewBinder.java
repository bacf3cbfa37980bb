/*
 * Connects SystemMsgDetailActivity to its layout. bind finds five required views by id: the
 * message list, back button, title, empty-state container and empty-state image. It casts each
 * view and assigns it to the matching target field. unbind clears those five fields so the
 * activity no longer refers to the inflated views once it is unbound.
 */
package com.pellaria.chatroom.msg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SystemMsgDetailActivity$$ViewBinder<T extends com.pellaria.chatroom.msg.activity.SystemMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent, so the layout
    // must contain all five ids.
    view = finder.findRequiredView(source, R.id.sys_msg_recycler_id, "field 'sysMsgRecycler'");
    target.sysMsgRecycler = finder.castView(view, R.id.sys_msg_recycler_id, "field 'sysMsgRecycler'");
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'mBackLinear'");
    target.mBackLinear = finder.castView(view, R.id.iv_back_btn, "field 'mBackLinear'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.default_no_data_linear_id, "field 'mDefaultNoDataLinear'");
    target.mDefaultNoDataLinear = finder.castView(view, R.id.default_no_data_linear_id, "field 'mDefaultNoDataLinear'");
    view = finder.findRequiredView(source, R.id.default_no_data_iv_id, "field 'mDefaultNoDataIv'");
    target.mDefaultNoDataIv = finder.castView(view, R.id.default_no_data_iv_id, "field 'mDefaultNoDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound.
    target.sysMsgRecycler = null;
    target.mBackLinear = null;
    target.mTitleTv = null;
    target.mDefaultNoDataLinear = null;
    target.mDefaultNoDataIv = null;
  }
}
