/*
 * Binds the close area, password field and confirm button of the room-password dialog to
 * InputRoomPwdDialog fields by id, each cast to its field's type; unbind sets all three back to
 * null.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class InputRoomPwdDialog$$ViewBinder<T extends com.pellaria.chatroom.ui.dialog.InputRoomPwdDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required, so the dialog's layout must contain all three.
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.iv_ok, "field 'ivOk'");
    target.ivOk = finder.castView(view, R.id.iv_ok, "field 'ivOk'");
  }

  @Override
  public void unbind(T target) {
    target.rlClose = null;
    target.etPwd = null;
    target.ivOk = null;
  }
}
