/*
 * Binds the four views of RoomUserListActivity to its fields by id and clears those fields on
 * unbind.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomUserListActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.chatroom.RoomUserListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted field name when the
   * id is missing, then cast to the field's type; rv_list comes from a different R class than the
   * other ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views after unbinding.
    target.rlClose = null;
    target.rlTitle = null;
    target.rvList = null;
    target.srlRefreshLayout = null;
  }
}
