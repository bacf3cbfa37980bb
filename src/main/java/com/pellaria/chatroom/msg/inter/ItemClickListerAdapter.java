package com.pellaria.chatroom.msg.inter;

import android.view.View;

/**
 * item of recyclerView OnClickListener
 */
public class ItemClickListerAdapter<T> implements com.pellaria.chatroom.msg.adapter.OnItemClickListener<T> {

    /**
     * item Click
     */
    @Override
    public void onClick(View v, int pos, T item) {

    }

    /**
     * item Long Click
     */
    @Override
    public boolean onLongClick(View v, int pos, T item) {
        return false;
    }
}
