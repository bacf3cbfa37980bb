/*
 * Binds AgeGroupDialog's rv_btn RecyclerView from the source into its rvBtn field, failing with
 * the field name if the id is absent, and nulls that field on unbind.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class AgeGroupDialog$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.AgeGroupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_btn, "field 'rvBtn'");
    target.rvBtn = (RecyclerView) finder.castView(view, R.id.rv_btn, "field 'rvBtn'");
  }

  @Override public void unbind(T target) {
    target.rvBtn = null;
  }
}
