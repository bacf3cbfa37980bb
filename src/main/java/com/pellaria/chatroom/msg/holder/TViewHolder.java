package com.pellaria.chatroom.msg.holder;

/**
 * 列表项 ViewHolder 的基类，TAdapterDelegate 按位置返回它的子类
 */
public abstract class TViewHolder {
}
