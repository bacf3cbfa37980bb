/*
 * Caches child-view lookups for each convertView in a SparseArray kept as the view's tag, so
 * findViewById runs once per id.
 */
package com.pellaria.chatroom.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 复用 convertView 时缓存子控件，缓存放在 convertView 的 tag 里
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static View get(View convertView, int id) {
        // The tag must be either empty or this cache; any other tag object makes the cast fail.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
