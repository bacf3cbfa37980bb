/*
 * Finds the two views BigGiftDialog needs in the inflated layout, casts and stores them on the
 * dialog, then nulls both fields again on unbind.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class BigGiftDialog$$ViewBinder<T extends BigGiftDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so both ids must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.toast_title_id, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.toast_title_id, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.goto_look_id, "field 'mGoToIv'");
    target.mGoToIv = finder.castView(view, R.id.goto_look_id, "field 'mGoToIv'");
  }

  @Override public void unbind(T target) {
    target.mContentTv = null;
    target.mGoToIv = null;
  }
}
