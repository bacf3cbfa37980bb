/*
 * Finds the button with id bv_hair and the list with id rv_yes_red inside the source view, casts
 * each to its type and stores it in the LedRedListDialog's fields; unbind sets both fields back to
 * null.
 */
package com.pellaria.chatroom.red.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class LedRedListDialog$$ViewBinder<T extends LedRedListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv_hair, "field 'bv_hair'");
    target.bv_hair = (Button) finder.castView(view, R.id.bv_hair, "field 'bv_hair'");
    view = finder.findRequiredView(source, R.id.rv_yes_red, "field 'rv_yes_red'");
    target.rv_yes_red = (RecyclerView) finder.castView(view, R.id.rv_yes_red, "field 'rv_yes_red'");
  }

  @Override public void unbind(T target) {
    target.bv_hair = null;
    target.rv_yes_red = null;
  }
}
