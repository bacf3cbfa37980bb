/*
 * Fills the four annotated view fields of an ApplyFriendDialog from its inflated layout and clears
 * them again; bind has to run before the dialog touches any of those fields, which its constructor
 * arranges through ButterKnife.bind.
 */
package com.pellaria.chatroom.msg.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * ApplyFriendDialog 的视图绑定
 *
 */
public class ApplyFriendDialog$$ViewBinder<T extends ApplyFriendDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout, and castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
        target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
        view = finder.findRequiredView(source, R.id.rl_ok, "field 'rlOk'");
        target.rlOk = finder.castView(view, R.id.rl_ok, "field 'rlOk'");
        view = finder.findRequiredView(source, R.id.add_friend_msg_et_id, "field 'mInputAddFriendMsgEt'");
        target.mInputAddFriendMsgEt = finder.castView(view, R.id.add_friend_msg_et_id, "field 'mInputAddFriendMsgEt'");
    }

    @Override
    public void unbind(T target) {
        target.tvNotice = null;
        target.rlCancel = null;
        target.rlOk = null;
        target.mInputAddFriendMsgEt = null;
    }
}
