/*
 * Connects the activity's view fields to the views in its layout. bind looks up each id through
 * the finder as a required view, casts it to the field's type and stores it on the target. unbind
 * sets the same six fields back to null, so the target keeps no view references after release.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SetNicknameAndSignActivity$$ViewBinder<T extends SetNicknameAndSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing or wrongly typed view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rlSave'");
    target.rlSave = finder.castView(view, R.id.rl_save, "field 'rlSave'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.tv_textnum, "field 'tvTextnum'");
    target.tvTextnum = finder.castView(view, R.id.tv_textnum, "field 'tvTextnum'");
  }

  @Override public void unbind(T target) {
    // Fields are cleared in the same order they were bound, and any field added to bind needs a
    // matching line here.
    target.btnBack = null;
    target.tvTitle = null;
    target.rlSave = null;
    target.rlTop = null;
    target.etInfo = null;
    target.tvTextnum = null;
  }
}
