package com.pellaria.chatroom.msg.inter;

import com.pellaria.chatroom.msg.holder.TViewHolder;

public interface TAdapterDelegate {
    /**
     * 获取 viewHolder class
     *
     * @param viewType value is position
     * @return ViewHolder class
     */
    Class<? extends TViewHolder> viewHolderAtPosition(int viewType);

    /**
     * 判断是够Enable Type
     *
     * @param viewType value is position
     * @return 返回boolean
     */
    boolean enabled(int viewType);

    int getViewTypeCount();
}
