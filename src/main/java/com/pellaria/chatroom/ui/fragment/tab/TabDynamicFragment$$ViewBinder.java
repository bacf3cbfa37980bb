/*
 * Looks up four views in the inflated layout by resource id and stores them into the matching
 * TabDynamicFragment fields. bind fills them, casting three to their field types, and unbind sets
 * all four back to null. findRequiredView fails when an id is absent, so the layout must contain
 * every id listed here.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class TabDynamicFragment$$ViewBinder<T extends TabDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.dybanic_vp_id, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.dybanic_vp_id, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_release, "field 'iv_release'");
    target.iv_release = finder.castView(view, R.id.iv_release, "field 'iv_release'");
    // viweLh is typed as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.viwe_lh, "field 'viweLh'");
    target.viweLh = view;
  }

  @Override public void unbind(T target) {
    target.magicIndicator = null;
    target.mViewPager = null;
    target.iv_release = null;
    target.viweLh = null;
  }
}
