/*
 * Looks up the list, refresh layout and empty-text views by id in the given source and assigns
 * them to the fragment's fields, failing with the quoted field name if any one is missing.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPageDynamicFragment$$ViewBinder<T extends com.pellaria.chatroom.ui.fragment.tab_mine.UserPageDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Nulls each of the three fields that bind set, so the fragment keeps no references to views
   * after its layout is released.
   */
  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srlRefreshLayout = null;
    target.tvEmpty = null;
  }
}
