/*
 * Wires ChatActivity's annotated view fields and its back-button click to the inflated layout.
 * bind looks up each view by id and casts it into the matching field on the target. It also
 * attaches a debounced click listener that calls finishActivity. unbind sets the eight fields back
 * to null. ButterKnife.bind(this) in ChatActivity.initView triggers bind, so the fields are null
 * until then.
 */
package com.pellaria.chatroom.msg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellaria.chatroom.R;

public class ChatActivity$$ViewBinder<T extends com.pellaria.chatroom.msg.activity.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only until the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error. A layout without any of these ids therefore fails at bind
    // time rather than later.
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
    // The back button has no field; it is bound only for its click. DebouncingOnClickListener
    // drops further clicks that arrive before the first one has been handled, so finishActivity is
    // not run twice from a double tap.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are cleared. The click listener stays set on the back-button view
    // itself.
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
