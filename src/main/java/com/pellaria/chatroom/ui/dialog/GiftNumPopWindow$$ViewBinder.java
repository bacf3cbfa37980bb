/*
 * Binds the eight quantity buttons of the gift-count popup to the GiftNumPopWindow fields by id,
 * casting each to TextView. unbind clears the same eight fields. Any missing id makes
 * findRequiredView fail, so the popup's layout must contain every id listed.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class GiftNumPopWindow$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.GiftNumPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    // The quoted description names the target field and appears in the error raised when that view
    // is missing.
    view = finder.findRequiredView(source, R.id.tv_1314, "field 'tv1314'");
    target.tv1314 = finder.castView(view, R.id.tv_1314, "field 'tv1314'");
    view = finder.findRequiredView(source, R.id.tv_520, "field 'tv520'");
    target.tv520 = finder.castView(view, R.id.tv_520, "field 'tv520'");
    view = finder.findRequiredView(source, R.id.tv_188, "field 'tv188'");
    target.tv188 = finder.castView(view, R.id.tv_188, "field 'tv188'");
    view = finder.findRequiredView(source, R.id.tv_66, "field 'tv66'");
    target.tv66 = finder.castView(view, R.id.tv_66, "field 'tv66'");
    view = finder.findRequiredView(source, R.id.tv_30, "field 'tv30'");
    target.tv30 = finder.castView(view, R.id.tv_30, "field 'tv30'");
    view = finder.findRequiredView(source, R.id.tv_10, "field 'tv10'");
    target.tv10 = finder.castView(view, R.id.tv_10, "field 'tv10'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
  }

  @Override
  public void unbind(T target) {
    // Resets every field that bind assigned, leaving them null until the next bind.
    target.tv_all = null;
    target.tv1314 = null;
    target.tv520 = null;
    target.tv188 = null;
    target.tv66 = null;
    target.tv30 = null;
    target.tv10 = null;
    target.tv1 = null;
  }
}
