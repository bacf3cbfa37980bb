/*
 * Connects the views of a NewChatActivity to its fields after its layout is set. bind looks up
 * each required view by id in the source, casts it to the field's type and assigns it. It also
 * routes back-button clicks to finishActivity through a debouncing listener. unbind later sets the
 * same eight fields back to null.
 */
package com.pellaria.chatroom.msg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellaria.chatroom.R;

public class NewChatActivity$$ViewBinder<T extends NewChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife, findRequiredView throws when the id is absent, and the quoted field
    // description goes into that error. castView reports a type mismatch the same way.
    view = finder.findRequiredView(source, R.id.rcv_msg_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rcv_msg_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.msg_chat_add_friend_rel_id, "field 'mAddFriendTipsRel'");
    target.mAddFriendTipsRel = finder.castView(view, R.id.msg_chat_add_friend_rel_id, "field 'mAddFriendTipsRel'");
    view = finder.findRequiredView(source, R.id.msg_chat_add_friend_btn_id, "field 'mAddFriendTv'");
    target.mAddFriendTv = finder.castView(view, R.id.msg_chat_add_friend_btn_id, "field 'mAddFriendTv'");
    view = finder.findRequiredView(source, R.id.emoji_rv_id, "field 'mEmojiRecyclerView'");
    target.mEmojiRecyclerView = finder.castView(view, R.id.emoji_rv_id, "field 'mEmojiRecyclerView'");
    view = finder.findRequiredView(source, R.id.emoji_close_bottom_linear_id, "field 'mEmojiCloseBottomTv'");
    target.mEmojiCloseBottomTv = finder.castView(view, R.id.emoji_close_bottom_linear_id, "field 'mEmojiCloseBottomTv'");
    view = finder.findRequiredView(source, R.id.emoji_bottom_linear_id, "field 'mEmojiBottomLinear'");
    target.mEmojiBottomLinear = finder.castView(view, R.id.emoji_bottom_linear_id, "field 'mEmojiBottomLinear'");
    view = finder.findRequiredView(source, R.id.iv_menu_btn, "field 'mFriendIconLinear'");
    target.mFriendIconLinear = finder.castView(view, R.id.iv_menu_btn, "field 'mFriendIconLinear'");
    // The back button is looked up only to attach a listener; no field keeps it.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listener set on the back button stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mInputLayout = null;
    target.mAddFriendTipsRel = null;
    target.mAddFriendTv = null;
    target.mEmojiRecyclerView = null;
    target.mEmojiCloseBottomTv = null;
    target.mEmojiBottomLinear = null;
    target.mFriendIconLinear = null;
  }
}
