/*
 * Binds the views of SetUserActivity's layout into its annotated fields and clears them again.
 * bind runs once per field, in a fixed order: it looks up the view by id in the source, then casts
 * it to the field's declared type and assigns it. unbind sets the same twenty fields back to null.
 * Once bind returns, every listed field holds a view, so the activity can use them without null
 * checks.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SetUserActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.mine.SetUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, instead of returning null, when the layout has no view with this
    // id. The quoted field description goes into that error message. Because of this, each id
    // bound here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // castView casts the found view to the type of the field it is assigned to. A view of another
    // class fails at this point rather than later, when the field is used.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    // ivIcon takes its id from com.pellaria.chatroom.wwyy.R rather than R, the same class used by
    // the field's @Bind in the activity.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname'");
    target.rlNickname = finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv_4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rl_birthday, "field 'rlBirthday'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv_5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.im_add, "field 'im_add'");
    target.im_add = finder.castView(view, R.id.im_add, "field 'im_add'");
    view = finder.findRequiredView(source, R.id.im_view, "field 'im_view'");
    target.im_view = finder.castView(view, R.id.im_view, "field 'im_view'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rv_photo'");
    target.rv_photo = finder.castView(view, R.id.rv_photo, "field 'rv_photo'");
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'");
    target.rlSign = finder.castView(view, R.id.rl_sign, "field 'rlSign'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.rlTop = null;
    target.iv1 = null;
    target.ivIcon = null;
    target.rlHead = null;
    target.tvNickname = null;
    target.iv2 = null;
    target.rlNickname = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBirthday = null;
    target.iv4 = null;
    target.rlBirthday = null;
    target.tvSign = null;
    target.iv5 = null;
    target.im_add = null;
    target.im_view = null;
    target.iv_delete = null;
    target.rv_photo = null;
    target.rlSign = null;
  }
}
