/*
 * Wires the views of the create-room dialog layout into the CreateRoomDialog fields. bind looks up
 * each required id in the source view and casts it to the field's declared type, and unbind clears
 * the same six fields. The dialog relies on bind having run before it touches any of these fields.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class CreateRoomDialog$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.CreateRoomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the inflated
    // layout, so every id listed here must exist there.
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
    view = finder.findRequiredView(source, R.id.ll_t1, "field 'llT1'");
    target.llT1 = finder.castView(view, R.id.ll_t1, "field 'llT1'");
    view = finder.findRequiredView(source, R.id.et_roomname, "field 'etRoomname'");
    target.etRoomname = finder.castView(view, R.id.et_roomname, "field 'etRoomname'");
    view = finder.findRequiredView(source, R.id.et_roomnotice, "field 'etRoomnotice'");
    target.etRoomnotice = finder.castView(view, R.id.et_roomnotice, "field 'etRoomnotice'");
    view = finder.findRequiredView(source, R.id.rv_theme, "field 'rvTheme'");
    target.rvTheme = finder.castView(view, R.id.rv_theme, "field 'rvTheme'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference that bind set, in the same order.
    target.llClose = null;
    target.llT1 = null;
    target.etRoomname = null;
    target.etRoomnotice = null;
    target.rvTheme = null;
    target.tvSave = null;
  }
}
