/*
 * Binds the back button, the tab indicator and the pager of a RedLogAcitivity by id, casting each
 * view to its field type. bind stores the views on the target, and unbind sets those same three
 * fields back to null so the activity no longer holds them.
 */
package com.pellaria.chatroom.red.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RedLogAcitivity$$ViewBinder<T extends RedLogAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so all three
    // ids must exist in the source being bound.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.main_red_id, "field 'idStickynavlayoutViewpager'");
    target.idStickynavlayoutViewpager = finder.castView(view, R.id.main_red_id, "field 'idStickynavlayoutViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.magicIndicator = null;
    target.idStickynavlayoutViewpager = null;
  }
}
