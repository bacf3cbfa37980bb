/*
 * Lists friends with a circular avatar and nickname, using a row layout chosen by the caller.
 * Tapping a row builds a RoomModel pointing at the room the friend is in, converts it to JSON and
 * posts it as a ReadyJoinRoomEvent together with the activity. Joining the room is left to
 * whatever receives that event.
 */
package com.pellaria.chatroom.ui.adapter.msg;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class UserMsgAdapter extends BaseMyQuickAdapter<FriendBean, BaseViewHolder> {

    BaseActivity mActivity;

    /**
     * The layout resource is passed in rather than fixed, so the same binding code serves any row
     * layout that contains iv_head, tv_nickname and rl_all.
     */
    public UserMsgAdapter(BaseActivity mActivity, int layoutResId, @Nullable List<FriendBean> data) {
        super(mActivity, layoutResId, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        tvNickName.setText(item.getNickname());
        loadCircleImage(item.getIcon_url(), ivHead);
        // The listener is replaced on each bind, so it always refers to the item currently shown
        // in this recycled row.
        helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomModel roomModel = new RoomModel();
                // Only the room id is copied from the friend; the rest of the RoomModel keeps its
                // defaults.
                roomModel.setRoom_id(item.getIn_room_id());
                // The follow name and sex are copied only when the nickname is non-empty;
                // otherwise the model carries just the room id.
                if (!TextUtils.isEmpty(item.getNickname())) {
                    roomModel.setFollowName(item.getNickname());
                    roomModel.setFollowSex(item.getSex());
                }
                // The model is sent as a JSON string built by BaseJson, so receivers parse text
                // rather than sharing this object.
                ReadyJoinRoomEvent readyJoinRoomEvent = new ReadyJoinRoomEvent(mActivity, BaseJson.toJson(roomModel));
                EventUtil.post(readyJoinRoomEvent);
            }
        });
    }
}
