/*
 * Attaches BlackActivity's five view fields to views found by id in the given source and detaches
 * them again: bind looks up each id, casts the view to the field's declared type and assigns it,
 * while unbind sets every one of those fields back to null.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pellaria.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackActivity$$ViewBinder<T extends BlackActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the source, so the layout needs all five ids.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    // This id comes from com.pellaria.chatroom.wwyy.R rather than the R class used for the other
    // fields, matching the @Bind annotation on rvList.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.rlTop = null;
    target.srlRefreshLayout = null;
    target.rvList = null;
    target.tvEmpty = null;
  }
}
