/*
 * Binds the four view fields of OkAndCancelDialog from a layout source through ButterKnife's
 * Finder. unbind nulls them again.
 */
package com.pellaria.chatroom.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class OkAndCancelDialog$$ViewBinder<T extends OkAndCancelDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = (TextView) finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout) finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    view = finder.findRequiredView(source, R.id.rl_ok, "field 'rlOk'");
    target.rlOk = (RelativeLayout) finder.castView(view, R.id.rl_ok, "field 'rlOk'");
    view = finder.findRequiredView(source, R.id.tv_oktext, "field 'tvOktext'");
    target.tvOktext = (TextView) finder.castView(view, R.id.tv_oktext, "field 'tvOktext'");
  }

  @Override
  public void unbind(T target) {
    target.tvNotice = null;
    target.rlCancel = null;
    target.rlOk = null;
    target.tvOktext = null;
  }
}
