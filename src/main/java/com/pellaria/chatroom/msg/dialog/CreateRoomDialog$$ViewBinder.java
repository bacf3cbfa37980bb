/*
 * Fills the four annotated view fields of a CreateRoomDialog from its inflated layout, and unbind
 * sets them all back to null; the OK field is looked up by create_room_rl_ok, not the rl_ok id the
 * friend dialog uses.
 */
package com.pellaria.chatroom.msg.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * CreateRoomDialog 的视图绑定
 *
 */
public class CreateRoomDialog$$ViewBinder<T extends CreateRoomDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
        target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
        view = finder.findRequiredView(source, R.id.create_room_rl_ok, "field 'rlOk'");
        target.rlOk = finder.castView(view, R.id.create_room_rl_ok, "field 'rlOk'");
        view = finder.findRequiredView(source, R.id.create_room_tv_tips_id, "field 'mCreateRoomTipsTv'");
        target.mCreateRoomTipsTv = finder.castView(view, R.id.create_room_tv_tips_id, "field 'mCreateRoomTipsTv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the dialog's view fields are null, so code touching them must run only
        // while bound.
        target.tvNotice = null;
        target.rlCancel = null;
        target.rlOk = null;
        target.mCreateRoomTipsTv = null;
    }
}
