/*
 * Binds the eight view fields of MusicListDialog from a layout source through ButterKnife's
 * Finder, and clears them again. bind looks up each id as a required view, casts it to the field's
 * declared type and assigns it. unbind nulls the same eight fields so the dialog stops referencing
 * the views. bind has to finish before any code in the dialog touches these fields, which is why
 * the dialog's constructor calls ButterKnife.bind before its first field use.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class MusicListDialog$$ViewBinder<T extends MusicListDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is only needed until it is cast and
    // stored.
    View view;
    view = finder.findRequiredView(source, R.id.friend_online_rv_id, "field 'friend_online_rv_id'");
    target.friend_online_rv_id = (RecyclerView) finder.castView(view, R.id.friend_online_rv_id, "field 'friend_online_rv_id'");
    view = finder.findRequiredView(source, R.id.default_no_data_tv_id, "field 'default_no_data_tv_id'");
    target.default_no_data_tv_id = (TextView) finder.castView(view, R.id.default_no_data_tv_id, "field 'default_no_data_tv_id'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'iv_up'");
    target.iv_up = (ImageView) finder.castView(view, R.id.iv_up, "field 'iv_up'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'");
    target.iv_next = (ImageView) finder.castView(view, R.id.iv_next, "field 'iv_next'");
    view = finder.findRequiredView(source, R.id.iv_importmusic, "field 'iv_importmusic'");
    target.iv_importmusic = (ImageView) finder.castView(view, R.id.iv_importmusic, "field 'iv_importmusic'");
    view = finder.findRequiredView(source, R.id.iv_play_type, "field 'iv_play_type'");
    target.iv_play_type = (ImageView) finder.castView(view, R.id.iv_play_type, "field 'iv_play_type'");
    view = finder.findRequiredView(source, R.id.timeline, "field 'timeline'");
    target.timeline = (SeekBar) finder.castView(view, R.id.timeline, "field 'timeline'");
  }

  @Override
  public void unbind(T target) {
    target.friend_online_rv_id = null;
    target.default_no_data_tv_id = null;
    target.iv_up = null;
    target.iv_play = null;
    target.iv_next = null;
    target.iv_importmusic = null;
    target.iv_play_type = null;
    target.timeline = null;
  }
}
