/*
 * Finds the avatar image, the nickname text, the diamond text, the tv_cunru text, the open button
 * image and the details text inside the source view by their ids. It casts each to its widget type
 * and stores it in the matching field of a RedDialog, and unbind sets all six fields back to null.
 */
package com.pellaria.chatroom.red.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class RedDialog$$ViewBinder<T extends RedDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the source view. castView fails if the view is
   * not the expected widget type. The quoted field name is the label used in those failures.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = (ImageView) finder.castView(view, R.id.image_head, "field 'image_head'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_diamond, "field 'tv_diamond'");
    target.tv_diamond = (TextView) finder.castView(view, R.id.tv_diamond, "field 'tv_diamond'");
    view = finder.findRequiredView(source, R.id.tv_cunru, "field 'tv_cunru'");
    target.tv_cunru = (TextView) finder.castView(view, R.id.tv_cunru, "field 'tv_cunru'");
    view = finder.findRequiredView(source, R.id.iv_open, "field 'iv_open'");
    target.iv_open = (ImageView) finder.castView(view, R.id.iv_open, "field 'iv_open'");
    view = finder.findRequiredView(source, R.id.tv_led_details, "field 'tv_led_details'");
    target.tv_led_details = (TextView) finder.castView(view, R.id.tv_led_details, "field 'tv_led_details'");
  }

  /**
   * Clears every bound view reference so the target stops holding views from the inflated layout.
   */
  @Override public void unbind(T target) {
    target.image_head = null;
    target.tv_nickname = null;
    target.tv_diamond = null;
    target.tv_cunru = null;
    target.iv_open = null;
    target.tv_led_details = null;
  }
}
