/*
 * Looks up twelve views by resource id inside the given source and stores each one in a matching
 * field of a MsgFragment, then clears those same twelve fields on unbind. bind must run before the
 * fragment reads any of these fields. After unbind every one of them is null again.
 */
package com.pellaria.chatroom.msg.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * The bound T extends MsgFragment, so the same binder fills the fields for MsgFragment and for any
 * subclass of it.
 */
public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and it holds only the most recently found
    // view before that view is cast into its field.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'");
    // castView converts the found view to the field's declared type and fails with the same
    // description if the view has another type.
    target.store_house_ptr_frame = finder.castView(view, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'");
    view = finder.findRequiredView(source, R.id.open_room_people_linear_id, "field 'mOpenRoomPeopleLinear'");
    target.mOpenRoomPeopleLinear = finder.castView(view, R.id.open_room_people_linear_id, "field 'mOpenRoomPeopleLinear'");
    view = finder.findRequiredView(source, R.id.default_no_data_linear_id, "field 'mDefaultNoDataLinear'");
    target.mDefaultNoDataLinear = finder.castView(view, R.id.default_no_data_linear_id, "field 'mDefaultNoDataLinear'");
    view = finder.findRequiredView(source, R.id.default_no_data_tv_id, "field 'mDefaultNoDataTv'");
    target.mDefaultNoDataTv = finder.castView(view, R.id.default_no_data_tv_id, "field 'mDefaultNoDataTv'");
    view = finder.findRequiredView(source, R.id.tv_recent_content, "field 'tv_recent_content'");
    target.tv_recent_content = finder.castView(view, R.id.tv_recent_content, "field 'tv_recent_content'");
    view = finder.findRequiredView(source, R.id.unread_number_tip, "field 'unread_number_tip'");
    target.unread_number_tip = finder.castView(view, R.id.unread_number_tip, "field 'unread_number_tip'");
    view = finder.findRequiredView(source, R.id.rv_weidu, "field 'rv_weidu'");
    target.rv_weidu = finder.castView(view, R.id.rv_weidu, "field 'rv_weidu'");
    view = finder.findRequiredView(source, R.id.default_no_data_iv_id, "field 'mDefaultNoDataIv'");
    target.mDefaultNoDataIv = finder.castView(view, R.id.default_no_data_iv_id, "field 'mDefaultNoDataIv'");
    view = finder.findRequiredView(source, R.id.recent_msg_rv_id, "field 'mMainRecyclerView'");
    target.mMainRecyclerView = finder.castView(view, R.id.recent_msg_rv_id, "field 'mMainRecyclerView'");
    view = finder.findRequiredView(source, R.id.sys_msg_rv_id, "field 'mSysMsgRecyclerView'");
    target.mSysMsgRecyclerView = finder.castView(view, R.id.sys_msg_rv_id, "field 'mSysMsgRecyclerView'");
    view = finder.findRequiredView(source, R.id.open_room_rv_id, "field 'mRoomPeopleListRecyclerView'");
    target.mRoomPeopleListRecyclerView = finder.castView(view, R.id.open_room_rv_id, "field 'mRoomPeopleListRecyclerView'");
    view = finder.findRequiredView(source, R.id.online_users_room, "field 'online_users_room'");
    target.online_users_room = finder.castView(view, R.id.online_users_room, "field 'online_users_room'");
  }

  @Override
  public void unbind(T target) {
    // These are the same twelve fields that bind assigned, so the fragment holds no views once
    // unbind returns, and any later use of them before the next bind hits null.
    target.store_house_ptr_frame = null;
    target.mOpenRoomPeopleLinear = null;
    target.mDefaultNoDataLinear = null;
    target.mDefaultNoDataTv = null;
    target.tv_recent_content = null;
    target.unread_number_tip = null;
    target.rv_weidu = null;
    target.mDefaultNoDataIv = null;
    target.mMainRecyclerView = null;
    target.mSysMsgRecyclerView = null;
    target.mRoomPeopleListRecyclerView = null;
    target.online_users_room = null;
  }
}
