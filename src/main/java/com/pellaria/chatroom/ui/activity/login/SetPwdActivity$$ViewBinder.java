/*
 * Connects each SetPwdActivity view field to its view in a layout through ButterKnife's ViewBinder
 * contract. bind looks up all eight views by id via the Finder, checks that each is present and
 * casts it to the field's type, writing straight into the target's package-private fields; unbind
 * clears the same eight fields to null.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every id here must exist in the inflated layout; castView then converts the view to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.view_title_tv, "field 'viewTitleTv'");
    target.viewTitleTv = finder.castView(view, R.id.view_title_tv, "field 'viewTitleTv'");
    view = finder.findRequiredView(source, R.id.view_title_back, "field 'viewTitleBack'");
    target.viewTitleBack = finder.castView(view, R.id.view_title_back, "field 'viewTitleBack'");
    view = finder.findRequiredView(source, R.id.view_title_right_btn, "field 'viewTitleRightBtn'");
    target.viewTitleRightBtn = finder.castView(view, R.id.view_title_right_btn, "field 'viewTitleRightBtn'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.togglePwd, "field 'togglePwd'");
    target.togglePwd = finder.castView(view, R.id.togglePwd, "field 'togglePwd'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    target.ivClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the target's references to its views; keep this list matched to
    // the assignments in bind.
    target.viewTitleTv = null;
    target.viewTitleBack = null;
    target.viewTitleRightBtn = null;
    target.etPassword = null;
    target.togglePwd = null;
    target.llPassword = null;
    target.tvOk = null;
    target.ivClearPwd = null;
  }
}
