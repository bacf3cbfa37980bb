/*
 * Finds the iv_xuanzhang image and the rl_back layout in the source by id, casts each to its field
 * type in PrivilegeActivity and stores it. unbind nulls both fields. findRequiredView throws if
 * either id is missing from the layout.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class PrivilegeActivity$$ViewBinder<T extends PrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_xuanzhang, "field 'iv_xuanzhang'");
    target.iv_xuanzhang = finder.castView(view, R.id.iv_xuanzhang, "field 'iv_xuanzhang'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
  }

  @Override public void unbind(T target) {
    target.iv_xuanzhang = null;
    target.rl_back = null;
  }
}
