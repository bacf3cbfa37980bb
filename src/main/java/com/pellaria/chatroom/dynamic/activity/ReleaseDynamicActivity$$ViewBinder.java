/*
 * Binds the views of ReleaseDynamicActivity to its fields by resource id and clears them again,
 * for ButterKnife. bind looks up each required view in the source and casts it to the field's
 * type. unbind nulls the same six fields, so the activity stops holding those views.
 */
package com.pellaria.chatroom.dynamic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class ReleaseDynamicActivity$$ViewBinder<T extends com.pellaria.chatroom.dynamic.activity.ReleaseDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.ev_content, "field 'ev_content'");
    target.ev_content = finder.castView(view, R.id.ev_content, "field 'ev_content'");
    // The back-button id fills the field title_layout, so the message names the field and not the
    // id.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.iv_back_btn, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.viweLh, "field 'viweLh'");
    // There is no cast here, because the field is a plain View.
    target.viweLh = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_release = null;
    target.iv_add = null;
    target.ev_content = null;
    target.title_layout = null;
    target.viweLh = null;
    target.recyclerView = null;
  }
}
