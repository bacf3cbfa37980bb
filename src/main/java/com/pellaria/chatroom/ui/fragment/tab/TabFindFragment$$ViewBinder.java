/*
 * Finds the two RecyclerViews and the SmartRefreshLayout by id in the inflated layout and casts
 * them into TabFindFragment's fields. unbind nulls all three fields. findRequiredView fails if any
 * id is missing from the layout.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class TabFindFragment$$ViewBinder<T extends TabFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_find_rank, "field 'rvFindRank'");
    target.rvFindRank = finder.castView(view, R.id.rv_find_rank, "field 'rvFindRank'");
    view = finder.findRequiredView(source, R.id.rv_find_active, "field 'rvFindActive'");
    target.rvFindActive = finder.castView(view, R.id.rv_find_active, "field 'rvFindActive'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
  }

  /**
   * Clearing these fields is what the fragment's null checks on srlRefreshLayout guard against.
   */
  @Override public void unbind(T target) {
    target.rvFindRank = null;
    target.rvFindActive = null;
    target.srlRefreshLayout = null;
  }
}
