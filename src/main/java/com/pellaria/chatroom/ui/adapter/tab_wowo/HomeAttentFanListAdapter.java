/*
 * Extends the follow list adapter and overrides only the row tap, so rows keep the parent's layout
 * and binding. A tap either posts a ReadyJoinRoomEvent carrying a RoomModel as JSON, or hands the
 * row back to the parent's handling.
 */
package com.pellaria.chatroom.ui.adapter.tab_wowo;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.adapter.tab_mine.AttentFanListAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

/**
 * 首页“关注”页：我关注的人，行和“我的关注”相同。点一行：对方在房间里（in_room_id 非空且不是 "0"）就跟进房间，
 * 否则进入对方主页。
 */
public class HomeAttentFanListAdapter extends AttentFanListAdapter {

    public HomeAttentFanListAdapter(BaseActivity context, @Nullable List<UserModel> data) {
        super(context, data);
    }

    @Override
    protected void onRowClick(UserModel item) {
        // TextUtils.isEmpty is true for both null and "", so equals is only reached with a
        // non-null id.
        if (!TextUtils.isEmpty(item.getIn_room_id()) && !item.getIn_room_id().equals("0")) {
            // The room id and who is followed in, as the dynamics and friends-room rows set them.
            RoomModel model = new RoomModel();
            model.setRoom_id(item.getIn_room_id());
            model.setFollowName(item.getNickname());
            model.setFollowSex(item.getSex());
            // The event carries mContext, which ties the join to this adapter's activity.
            EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(model)));
        } else {
            super.onRowClick(item);
        }
    }
}
