/*
 * Connects the nine widgets of a ShopDriverFragment to the views with matching ids in its layout,
 * and clears those references again. ButterKnife.bind and ButterKnife.unbind reach it through the
 * ViewBinder interface.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ShopDriverFragment$$ViewBinder<T extends ShopDriverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps. findRequiredView looks the id up in source and fails with the
   * quoted field description if no view has that id. castView then casts the found view to the
   * field's declared type. Each lookup stands alone, so the order of the fields does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the assignment to the target keeps each view.
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.svga_zj, "field 'svgaZj'");
    target.svgaZj = finder.castView(view, com.pellaria.chatroom.R.id.svga_zj, "field 'svgaZj'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_jinbi_num, "field 'tvJinbiNum'");
    target.tvJinbiNum = finder.castView(view, com.pellaria.chatroom.R.id.tv_jinbi_num, "field 'tvJinbiNum'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_jifen, "field 'llJifen'");
    target.llJifen = finder.castView(view, com.pellaria.chatroom.R.id.ll_jifen, "field 'llJifen'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
    target.tvZuanshiNum = finder.castView(view, com.pellaria.chatroom.R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_zuanshi, "field 'llZuanshi'");
    target.llZuanshi = finder.castView(view, com.pellaria.chatroom.R.id.ll_zuanshi, "field 'llZuanshi'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_zengsong, "field 'tvZengsong'");
    target.tvZengsong = finder.castView(view, com.pellaria.chatroom.R.id.tv_zengsong, "field 'tvZengsong'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, com.pellaria.chatroom.R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, com.pellaria.chatroom.R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment no longer holds its views once
   * they are gone; later code touching them sees null.
   */
  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.svgaZj = null;
    target.tvJinbiNum = null;
    target.llJifen = null;
    target.tvZuanshiNum = null;
    target.llZuanshi = null;
    target.tvZengsong = null;
    target.tvBuy = null;
    target.llBottom = null;
  }
}
