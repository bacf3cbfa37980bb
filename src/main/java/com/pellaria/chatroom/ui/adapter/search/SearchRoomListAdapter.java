/*
 * Lists rooms found by a search with their name, a rounded icon and a hot count. Only a tap on the
 * icon acts: it converts the room to JSON and posts a ReadyJoinRoomEvent with the activity,
 * leaving the join to the event's receiver.
 */
package com.pellaria.chatroom.ui.adapter.search;

import android.support.annotation.Nullable;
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

import java.util.List;

public class SearchRoomListAdapter extends BaseMyQuickAdapter<RoomModel, BaseViewHolder> {

    /**
     * Keeps the activity typed as BaseActivity because ReadyJoinRoomEvent's constructor receives
     * it.
     */
    BaseActivity mContext;

    public SearchRoomListAdapter(BaseActivity mContext, @Nullable List<RoomModel> data) {
        super(mContext, R.layout.item_search_room, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomModel item) {
        helper.setText(R.id.tv_room_name, item.getRoom_name());
        // The 2 is handed to loadRoundImage along with the URL and view.
        loadRoundImage(item.getRoom_icon(), (ImageView) helper.getView(R.id.iv_room_icon), 2);
        // Appending an empty string makes the value text, so setText takes the CharSequence form
        // rather than treating a numeric hot count as a string resource id.
        helper.setText(R.id.tv_room_hot, item.getHot() + "");
        // Only the icon is clickable; taps elsewhere on the row do nothing here.
        helper.getView(R.id.iv_room_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = BaseJson.toJson(item);
                ReadyJoinRoomEvent readyJoinRoomEvent = new ReadyJoinRoomEvent(mContext, json);
                EventUtil.post(readyJoinRoomEvent);
            }
        });
    }
}
