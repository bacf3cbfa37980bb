/*
 * Copies eight views out of the fragment's layout into its fields, looking each one up by id and
 * casting it to the field's type, and later clears those same fields. bind must run before the
 * fragment touches any of the fields, and unbind runs after its view is torn down.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;

/**
 * 钻石商店-头饰
 */

public class ShopHeadFragment$$ViewBinder<T extends com.pellaria.chatroom.ui.fragment.tab_mine.ShopHeadFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Takes the views from source, which for the fragment is the view passed to ButterKnife.bind,
     * and assigns them in the order the fields are declared. A missing id stops binding at that
     * field with an exception, so the fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // rv_list is looked up through the wwyy R class and the rest through
        // com.pellaria.chatroom.R, matching the @Bind annotations. findRequiredView throws if the
        // layout lacks an id.
        target.rvList = finder.castView((RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.tvJinbiNum = finder.castView((TextView) finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_jinbi_num, "field 'tvJinbiNum'"), com.pellaria.chatroom.R.id.tv_jinbi_num, "field 'tvJinbiNum'");
        target.llJifen = finder.castView((LinearLayout) finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_jifen, "field 'llJifen'"), com.pellaria.chatroom.R.id.ll_jifen, "field 'llJifen'");
        target.tvZuanshiNum = finder.castView((TextView) finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_zuanshi_num, "field 'tvZuanshiNum'"), com.pellaria.chatroom.R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
        target.llZuanshi = finder.castView((LinearLayout) finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_zuanshi, "field 'llZuanshi'"), com.pellaria.chatroom.R.id.ll_zuanshi, "field 'llZuanshi'");
        target.tvZengsong = finder.castView((TextView) finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_zengsong, "field 'tvZengsong'"), com.pellaria.chatroom.R.id.tv_zengsong, "field 'tvZengsong'");
        target.tvBuy = finder.castView((TextView) finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_buy, "field 'tvBuy'"), com.pellaria.chatroom.R.id.tv_buy, "field 'tvBuy'");
        target.llBottom = finder.castView((LinearLayout) finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_bottom, "field 'llBottom'"), com.pellaria.chatroom.R.id.ll_bottom, "field 'llBottom'");
    }

    /**
     * Sets each of the eight fields back to null, so the fragment keeps no reference to the views
     * of a destroyed layout. Any use of them before the next bind throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.rvList = null;
        target.tvJinbiNum = null;
        target.llJifen = null;
        target.tvZuanshiNum = null;
        target.llZuanshi = null;
        target.tvZengsong = null;
        target.tvBuy = null;
        target.llBottom = null;
    }
}
