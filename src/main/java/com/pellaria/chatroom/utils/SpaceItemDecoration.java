/*
 * Gives every RecyclerView item the same fixed pixel insets on each side through item offsets.
 */
package com.pellaria.chatroom.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距，每个条目四边加上同样的像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    /**
     * All values are in pixels.
     */
    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The insets of neighbouring items add up: a bottom of 10 and a top of 10 leave 20 px
        // between two rows.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
