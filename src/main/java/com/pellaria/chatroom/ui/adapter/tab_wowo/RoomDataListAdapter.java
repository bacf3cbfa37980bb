/*
 * Binds each RoomModel into an item_room_data row and attaches a click on ll_all that posts a
 * ReadyJoinRoomEvent with the room serialized to JSON. Taps are throttled against a time stored in
 * SharedPreferences, not in this adapter, so the limit holds across adapters and screens.
 */
package com.pellaria.chatroom.ui.adapter.tab_wowo;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 新人栏目：一行一个房间（图标、名字、ID、热度，有密码时显示锁）。点一行进房间。
 */
public class RoomDataListAdapter extends BaseMyQuickAdapter<RoomModel, BaseViewHolder> {

    public RoomDataListAdapter(BaseActivity context, @Nullable List<RoomModel> data) {
        super(context, R.layout.item_room_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomModel item) {
        loadRoundImage(item.getRoom_icon(), (ImageView) helper.getView(R.id.iv_room_icon), 6);
        helper.setText(R.id.tv_room_name, item.getRoom_name());
        helper.setText(R.id.tv_room_id, "ID:" + item.getNickname_room_id());
        helper.setText(R.id.tv_hot, "" + item.getHot());
        // A null or empty password hides the lock, and any non-empty value shows it.
        helper.getView(R.id.iv_lock).setVisibility(TextUtils.isEmpty(item.getPassword()) ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind and replaces the one a recycled row held, so a tap
        // always posts the item that is bound now.
        helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 500 ms guard as the room grid, shared through the saved "Click_Time".
                long Click_Time = (Long) SharedPreferencesUtils.getParam(mContext, "Click_Time", System.currentTimeMillis() - 600L);
                if (System.currentTimeMillis() - Click_Time > 500L) {
                    EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(item)));
                    // The time is saved only when a tap passes, so dropped taps do not push the
                    // next allowed tap further out.
                    SharedPreferencesUtils.setParam(mContext, "Click_Time", System.currentTimeMillis());
                }
            }
        });
    }
}
