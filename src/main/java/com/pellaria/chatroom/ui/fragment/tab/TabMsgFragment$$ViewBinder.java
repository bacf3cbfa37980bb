/*
 * Connects the views declared in TabMsgFragment's layout to its fields and releases them again.
 * bind looks up seven required views by id in source and casts each one to its field's type, and
 * unbind clears the same seven fields.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabMsgFragment$$ViewBinder<T extends TabMsgFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes bind fail with the quoted
   * field description instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viwe_lh, "field 'viweLh'");
    // viweLh is kept as a plain View, so it needs no cast.
    target.viweLh = view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.<MagicIndicator>castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.msg_vp_id, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.msg_vp_id, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.add_friend_liear_id, "field 'mAddFriendRel'");
    target.mAddFriendRel = finder.<RelativeLayout>castView(view, R.id.add_friend_liear_id, "field 'mAddFriendRel'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.<RelativeLayout>castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.msg_red_point_id, "field 'mMsgRedPointTv'");
    target.mMsgRedPointTv = finder.<TextView>castView(view, R.id.msg_red_point_id, "field 'mMsgRedPointTv'");
    view = finder.findRequiredView(source, R.id.msg_friend_red_point_id, "field 'mFriendRedPointTv'");
    target.mFriendRedPointTv = finder.<TextView>castView(view, R.id.msg_friend_red_point_id, "field 'mFriendRedPointTv'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields here is what makes the fragment's null checks on its red-point views
    // return early once the view is gone.
    target.viweLh = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mAddFriendRel = null;
    target.rlBack = null;
    target.mMsgRedPointTv = null;
    target.mFriendRedPointTv = null;
  }
}
