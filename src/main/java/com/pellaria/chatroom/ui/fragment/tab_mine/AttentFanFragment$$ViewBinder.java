/*
 * Binds AttentFanFragment's list, refresh layout and empty-state views, and clears them on unbind.
 * The list id is resolved through the imported R, while the other two use the fully qualified
 * chatroom R, matching the ids in the fragment's annotations.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentFanFragment$$ViewBinder<T extends AttentFanFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes bind fail with the quoted field description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.<RecyclerView>castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.<SmartRefreshLayout>castView(view, com.pellaria.chatroom.R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.<LinearLayout>castView(view, com.pellaria.chatroom.R.id.ll_no_data, "field 'llNoData'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.srlRefreshLayout = null;
    target.llNoData = null;
  }
}
