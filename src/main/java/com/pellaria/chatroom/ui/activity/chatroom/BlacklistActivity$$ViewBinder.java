/*
 * Wires the blacklist screen's views into its fields. bind finds the required list and close views
 * in the source, casts them to their widget types and assigns them to the target. unbind clears
 * both fields so the target no longer holds the views.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;

public class BlacklistActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.chatroom.BlacklistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.rl_close, "field 'rlClose'");
    target.rlClose = (RelativeLayout) finder.castView(view, com.pellaria.chatroom.R.id.rl_close, "field 'rlClose'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.rlClose = null;
  }
}
