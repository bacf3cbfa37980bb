/*
 * Finds each required view for the share dialog (the five share rows and the cancel row) in the
 * inflated layout and stores it into the matching field of the target dialog. Unbind later clears
 * the same six fields.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat'");
    // castView converts the found view to the field's declared type, so the XML widget type has to
    // match the field type.
    target.llShareWechat = finder.castView(view, R.id.ll_share_wechat, "field 'llShareWechat'");
    view = finder.findRequiredView(source, R.id.ll_share_wechat_circle, "field 'llShareWechatCircle'");
    target.llShareWechatCircle = finder.castView(view, R.id.ll_share_wechat_circle, "field 'llShareWechatCircle'");
    view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq'");
    target.llShareQq = finder.castView(view, R.id.ll_share_qq, "field 'llShareQq'");
    view = finder.findRequiredView(source, R.id.ll_share_qqzone, "field 'llShareQqzone'");
    target.llShareQqzone = finder.castView(view, R.id.ll_share_qqzone, "field 'llShareQqzone'");
    view = finder.findRequiredView(source, R.id.ll_share_wowo, "field 'llShareWowo'");
    target.llShareWowo = finder.castView(view, R.id.ll_share_wowo, "field 'llShareWowo'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
  }

  @Override
  public void unbind(T target) {
    target.llShareWechat = null;
    target.llShareWechatCircle = null;
    target.llShareQq = null;
    target.llShareQqzone = null;
    target.llShareWowo = null;
    target.rlCancel = null;
  }
}
