/*
 * Connects the views of a TabWowoFragment to its fields. bind looks up each id in the source
 * through the ButterKnife finder and stores the view on the target. unbind sets the same fifteen
 * fields back to null. The fragment's ButterKnife.bind and ButterKnife.unbind calls run these two
 * methods, so a field added to the fragment with @Bind needs a matching line in both.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.view.MyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabWowoFragment$$ViewBinder<T extends TabWowoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in the source, and the exception message names the
   * field, so a layout missing any of these ids fails here instead of with a later null. castView
   * casts the view to the field's declared type and fails with the same description if the type
   * does not match.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viwe_lh is declared as a plain View, so it is stored without the castView step.
    view = finder.findRequiredView(source, R.id.viwe_lh, "field 'viwe_lh'");
    target.viwe_lh = view;
    view = finder.findRequiredView(source, R.id.actionbar_search_left, "field 'actionbarSearchLeft'");
    target.actionbarSearchLeft = finder.castView(view, R.id.actionbar_search_left, "field 'actionbarSearchLeft'");
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    view = finder.findRequiredView(source, R.id.view_search_bar_container_rl, "field 'viewSearchBarContainerRl'");
    target.viewSearchBarContainerRl = finder.castView(view, R.id.view_search_bar_container_rl, "field 'viewSearchBarContainerRl'");
    view = finder.findRequiredView(source, R.id.view_createroom_tv, "field 'viewCreateroomTv'");
    target.viewCreateroomTv = finder.castView(view, R.id.view_createroom_tv, "field 'viewCreateroomTv'");
    view = finder.findRequiredView(source, R.id.ll_createroom, "field 'llCreateroom'");
    target.llCreateroom = finder.castView(view, R.id.ll_createroom, "field 'llCreateroom'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    target.idStickynavlayoutViewpager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.rv_find_rank, "field 'rvFindRank'");
    target.rvFindRank = finder.castView(view, R.id.rv_find_rank, "field 'rvFindRank'");
    view = finder.findRequiredView(source, R.id.rv_top4, "field 'rvTop4'");
    target.rvTop4 = finder.castView(view, R.id.rv_top4, "field 'rvTop4'");
    view = finder.findRequiredView(source, R.id.al_top, "field 'alTop'");
    target.alTop = finder.castView(view, R.id.al_top, "field 'alTop'");
    view = finder.findRequiredView(source, R.id.cl_scroll, "field 'clScroll'");
    target.clScroll = finder.castView(view, R.id.cl_scroll, "field 'clScroll'");
  }

  /**
   * Dropping every reference lets the destroyed view hierarchy be garbage-collected. The fragment
   * reaches this method through ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.viwe_lh = null;
    target.actionbarSearchLeft = null;
    target.searchEditText = null;
    target.rlClose = null;
    target.viewSearchBarContainerRl = null;
    target.viewCreateroomTv = null;
    target.llCreateroom = null;
    target.magicIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.srlRefreshLayout = null;
    target.banner = null;
    target.rvFindRank = null;
    target.rvTop4 = null;
    target.alTop = null;
    target.clScroll = null;
  }
}
