/*
 * Fills the fragment's three view fields from its layout when bound, and nulls them again on
 * unbind so the fragment stops holding those views.
 */
package com.pellaria.chatroom.dynamic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicFragment$$ViewBinder<T extends com.pellaria.chatroom.dynamic.fragment.MyDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field description is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same order they were bound.
    target.rvList = null;
    target.srlRefreshLayout = null;
    target.tvEmpty = null;
  }
}
