/*
 * Binds the red-packet details screen's views into RedLedDetailsActivitys's package-visible fields
 * and releases them. bind looks up seven required ids through the ButterKnife finder, which fails
 * on a missing id, and casts each view to its field's type. unbind sets the same seven fields to
 * null.
 */
package com.pellaria.chatroom.red.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class RedLedDetailsActivitys$$ViewBinder<T extends RedLedDetailsActivitys> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rl_close'");
    target.rl_close = finder.castView(view, R.id.rl_close, "field 'rl_close'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
    view = finder.findRequiredView(source, R.id.tv_diamond, "field 'tv_diamond'");
    target.tv_diamond = finder.castView(view, R.id.tv_diamond, "field 'tv_diamond'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tv_addtime'");
    target.tv_addtime = finder.castView(view, R.id.tv_addtime, "field 'tv_addtime'");
    view = finder.findRequiredView(source, R.id.tv_not, "field 'tv_not'");
    target.tv_not = finder.castView(view, R.id.tv_not, "field 'tv_not'");
  }

  /**
   * This must list exactly the fields that bind assigns, or the activity keeps a view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recycle = null;
    target.rl_close = null;
    target.image_head = null;
    target.tv_diamond = null;
    target.tv_nickname = null;
    target.tv_addtime = null;
    target.tv_not = null;
  }
}
