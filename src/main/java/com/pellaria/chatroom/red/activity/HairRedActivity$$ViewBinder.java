/*
 * Binds the red-packet sending screen's views into HairRedActivity's package-visible fields and
 * clears them again. bind looks each id up through the ButterKnife finder, which fails if the id
 * is missing from the layout, and casts the view to the field's type. unbind nulls the same eleven
 * fields so that the activity no longer holds the views.
 */
package com.pellaria.chatroom.red.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class HairRedActivity$$ViewBinder<T extends HairRedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vTop is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.bv_hair, "field 'bv_hair'");
    target.bv_hair = finder.castView(view, R.id.bv_hair, "field 'bv_hair'");
    view = finder.findRequiredView(source, R.id.ev_diamond, "field 'ev_diamond'");
    target.ev_diamond = finder.castView(view, R.id.ev_diamond, "field 'ev_diamond'");
    view = finder.findRequiredView(source, R.id.ev_number, "field 'ev_number'");
    target.ev_number = finder.castView(view, R.id.ev_number, "field 'ev_number'");
    view = finder.findRequiredView(source, R.id.tv_zuanshi_num, "field 'tv_zuanshi_num'");
    target.tv_zuanshi_num = finder.castView(view, R.id.tv_zuanshi_num, "field 'tv_zuanshi_num'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tv_log'");
    target.tv_log = finder.castView(view, R.id.tv_log, "field 'tv_log'");
    view = finder.findRequiredView(source, R.id.tv_top_pay, "field 'tv_top_pay'");
    target.tv_top_pay = finder.castView(view, R.id.tv_top_pay, "field 'tv_top_pay'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_conditions, "field 'tv_conditions'");
    target.tv_conditions = finder.castView(view, R.id.tv_conditions, "field 'tv_conditions'");
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rl_close'");
    target.rl_close = finder.castView(view, R.id.rl_close, "field 'rl_close'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
  }

  /**
   * This must clear exactly the fields that bind assigns, or the activity keeps a reference to a
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.vTop = null;
    target.bv_hair = null;
    target.ev_diamond = null;
    target.ev_number = null;
    target.tv_zuanshi_num = null;
    target.tv_log = null;
    target.tv_top_pay = null;
    target.tv_time = null;
    target.tv_conditions = null;
    target.rl_close = null;
    target.image_head = null;
  }
}
