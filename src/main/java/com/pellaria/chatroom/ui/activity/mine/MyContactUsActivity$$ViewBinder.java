/*
 * Looks up each view that MyContactUsActivity binds, by resource id in the source, and stores it
 * in the matching field of the target. unbind sets those same nine fields back to null. bind can
 * only succeed once the layout holding these ids is in source. findRequiredView throws when an id
 * is absent, and the error names the field from its quoted description string.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class MyContactUsActivity$$ViewBinder<T extends MyContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // vTop is declared as a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'tv_banben'");
    target.tv_banben = finder.castView(view, R.id.tv_banben, "field 'tv_banben'");
    view = finder.findRequiredView(source, R.id.t_fuzhugonghao, "field 't_fuzhugonghao'");
    target.t_fuzhugonghao = finder.castView(view, R.id.t_fuzhugonghao, "field 't_fuzhugonghao'");
    view = finder.findRequiredView(source, R.id.tv_copy_weixin, "field 'tv_copy_weixin'");
    target.tv_copy_weixin = finder.castView(view, R.id.tv_copy_weixin, "field 'tv_copy_weixin'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_gzh, "field 'tv_gzh'");
    target.tv_gzh = finder.castView(view, R.id.tv_gzh, "field 'tv_gzh'");
    view = finder.findRequiredView(source, R.id.t_fuzhuqq, "field 't_fuzhuqq'");
    target.t_fuzhuqq = finder.castView(view, R.id.t_fuzhuqq, "field 't_fuzhuqq'");
  }

  /**
   * Clearing every field lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.vTop = null;
    target.tv_banben = null;
    target.t_fuzhugonghao = null;
    target.tv_copy_weixin = null;
    target.tv_qq = null;
    target.tv_weixin = null;
    target.tv_gzh = null;
    target.t_fuzhuqq = null;
  }
}
