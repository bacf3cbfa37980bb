package com.pellaria.chatroom.msg.inter;

import cn.jpush.im.android.api.model.Message;

import com.pellaria.chatroom.msg.holder.RViewHolder;

public interface OnItemJgClickListener {

    /**
     * 点击消息Item
     *
     * @param holder  viewHolder
     * @param message 消息
     */
    void onItemClick(RViewHolder holder, Message message);

    /**
     * 长按消息Item
     *
     * @param holder  viewHolder
     * @param message 消息
     */
    void onLongPressClick(RViewHolder holder, Message message);
}
