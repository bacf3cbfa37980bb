/*
 * Binds an OpenRoomPeople entry to a row with a circular avatar from icon_url and the nickname.
 * The row layout is chosen by whoever creates the adapter.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.msg.module.OpenRoomPeople;

import java.util.List;

/**
 * 消息页顶部：开着房间的好友，头像加昵称
 */
public class OpenRoomPeopleAdapter extends BaseMyQuickAdapter<OpenRoomPeople, BaseViewHolder> {

    /**
     * layoutResId must contain open_room_head_iv_id and open_room_name_tv_id, because convert
     * looks both up.
     */
    public OpenRoomPeopleAdapter(BaseActivity context, int layoutResId, @Nullable List<OpenRoomPeople> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenRoomPeople item) {
        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(R.id.open_room_head_iv_id));
        helper.setText(R.id.open_room_name_tv_id, item.getNickname());
    }
}
