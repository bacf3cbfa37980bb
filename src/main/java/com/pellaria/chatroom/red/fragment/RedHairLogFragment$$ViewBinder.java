/*
 * Looks up three required views in source by id and casts each into the fragment's rvList,
 * srlRefreshLayout and tvEmpty fields. The list id comes from the wwyy R class and the other two
 * ids from com.pellaria.chatroom.R. unbind sets the same three fields back to null.
 */
package com.pellaria.chatroom.red.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;

public class RedHairLogFragment$$ViewBinder<T extends RedHairLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the error ButterKnife reports when this id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, com.pellaria.chatroom.R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * After this runs, code in the fragment that touches these views would hit null.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.srlRefreshLayout = null;
    target.tvEmpty = null;
  }
}
