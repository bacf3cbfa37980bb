/*
 * A RecyclerView holder for chat items that looks up child views by id and caches them in a
 * SparseArray, so a repeated lookup skips findViewById. The typed getters and the chained setters
 * all go through getView.
 */
package com.pellaria.chatroom.msg.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 聊天列表的 ViewHolder：按 id 找控件并缓存。context 是列表所在页面，这里用不到
 */
public class RViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public RViewHolder(Context context, View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a cache miss the view is found and stored. An id not in the item stores null, which
        // misses again, so it is searched every time and returns null.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public FrameLayout getFrameLayout(int viewId) {
        return getView(viewId);
    }

    public RelativeLayout getReltiveLayout(int viewId) {
        return getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public RViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // Fails with NullPointerException if the id is not in this item.
        textView.setText(text);
        return this;
    }

    public RViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hiding uses GONE, so the view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
