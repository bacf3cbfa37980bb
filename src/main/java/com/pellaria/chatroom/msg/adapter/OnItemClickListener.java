/*
 * Tap and long-press callback for a list item, giving the view, its position and the item.
 */
package com.pellaria.chatroom.msg.adapter;

import android.view.View;

/**
 * 列表项的点击与长按
 */
public interface OnItemClickListener<T> {

    void onClick(View v, int pos, T item);

    boolean onLongClick(View v, int pos, T item);
}
