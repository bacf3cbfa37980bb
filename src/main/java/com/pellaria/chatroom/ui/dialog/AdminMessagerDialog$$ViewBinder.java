/*
 * Binds AdminMessagerDialog's single rl_close view from the source into its field, failing with
 * the field name if the id is missing, and nulls the field on unbind.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class AdminMessagerDialog$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.AdminMessagerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rl_close'");
    target.rl_close = (RelativeLayout) finder.castView(view, R.id.rl_close, "field 'rl_close'");
  }

  @Override public void unbind(T target) {
    target.rl_close = null;
  }
}
