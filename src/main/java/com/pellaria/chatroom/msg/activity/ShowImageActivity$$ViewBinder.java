/*
 * Connects ShowImageActivity to its layout. bind looks up each of three required views by id,
 * casts it and stores it in the target's field. unbind sets the same three fields back to null so
 * the activity stops holding the views.
 */
package com.pellaria.chatroom.msg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class ShowImageActivity$$ViewBinder<T extends com.pellaria.chatroom.msg.activity.ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the view in the error ButterKnife raises when the id
    // cannot be found in source.
    view = finder.findRequiredView(source, R.id.loading_layout_id, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.loading_layout_id, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.zoom_image_view_id, "field 'mMultiTouchZoomableIv'");
    target.mMultiTouchZoomableIv = finder.castView(view, R.id.zoom_image_view_id, "field 'mMultiTouchZoomableIv'");
    view = finder.findRequiredView(source, R.id.gif_image_view_id, "field 'mGifIv'");
    target.mGifIv = finder.castView(view, R.id.gif_image_view_id, "field 'mGifIv'");
  }

  @Override
  public void unbind(T target) {
    target.mLoadingLayout = null;
    target.mMultiTouchZoomableIv = null;
    target.mGifIv = null;
  }
}
