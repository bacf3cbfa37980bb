package com.pellaria.chatroom.msg.inter;

import com.pellaria.chatroom.msg.holder.RViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface OnItemClickListener {

    /**
     * 点击消息Item
     *
     * @param holder  viewHolder
     * @param message 消息
     */
    void onItemClick(RViewHolder holder, IMMessage message);

    /**
     * 长按消息Item
     *
     * @param holder  viewHolder
     * @param message 消息
     */
    void onLongPressClick(RViewHolder holder, IMMessage message);
}
