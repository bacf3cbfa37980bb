/*
 * Wires AdminMenuDialog's annotated views. bind finds the rv_btn, timelines and iv_ling views in
 * the given source and casts each into the matching dialog field; unbind clears those three fields
 * again.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class AdminMenuDialog$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.AdminMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.rv_btn, "field 'rvBtn'");
    target.rvBtn = (RecyclerView) finder.castView(view, R.id.rv_btn, "field 'rvBtn'");
    view = finder.findRequiredView(source, R.id.timelines, "field 'timelines'");
    target.timelines = (SeekBar) finder.castView(view, R.id.timelines, "field 'timelines'");
    view = finder.findRequiredView(source, R.id.iv_ling, "field 'iv_ling'");
    target.iv_ling = (ImageView) finder.castView(view, R.id.iv_ling, "field 'iv_ling'");
  }

  @Override public void unbind(T target) {
    target.rvBtn = null;
    target.timelines = null;
    target.iv_ling = null;
  }
}
