/*
 * Fills the five view fields of PromoteExchangeActivity by looking each id up in the source and
 * casting it to the field's type: the RecyclerView, the apply Button, the back layout and two
 * TextViews. unbind sets all five back to null. A missing id makes findRequiredView throw with the
 * quoted field name, so the layout the activity inflates must contain every id.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class PromoteExchangeActivity$$ViewBinder<T extends PromoteExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_layout, "field 'rv_layout'");
    target.rv_layout = finder.castView(view, R.id.rv_layout, "field 'rv_layout'");
    view = finder.findRequiredView(source, R.id.bv_shen, "field 'bv_shen'");
    target.bv_shen = finder.castView(view, R.id.bv_shen, "field 'bv_shen'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.tv_jieshao, "field 'tv_jieshao'");
    target.tv_jieshao = finder.castView(view, R.id.tv_jieshao, "field 'tv_jieshao'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
  }

  @Override public void unbind(T target) {
    target.rv_layout = null;
    target.bv_shen = null;
    target.rl_back = null;
    target.tv_jieshao = null;
    target.tv_integral = null;
  }
}
