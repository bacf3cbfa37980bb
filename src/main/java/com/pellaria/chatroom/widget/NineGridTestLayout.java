/*
 * Grid of image cells built from a URL list. setUrlList rebuilds one FrameLayout cell per shown
 * image and records the column and row counts; onMeasure derives a square cell size from the
 * width, and onLayout places the cells row by row from those values. setIsShowAll must be called
 * before setUrlList, since the number of cells shown is fixed when they are built.
 */
package com.pellaria.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.chatroom.base.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的九宫格图片。一张图显示为大图（宽的 2/3），四张排 2×2，其余每行 3 张。
 * 不全部显示时（setIsShowAll(false)）最多 9 格，超出的张数写在第 9 格上，如 "+3"。
 * Visibility is left to the caller.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private List<String> mUrlList = new ArrayList<>();
    private boolean mIsShowAll = false;
    private float mSpacing = 3;
    private int mColumns;
    private int mRows;
    private int mCellSize;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true shows every image; false shows at most 9.
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * Gap between cells in px.
     */
    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
        removeAllViews();
        int size = mUrlList.size();
        // With show-all off, 12 URLs give 9 cells; with it on, all 12.
        int shown = mIsShowAll ? size : Math.min(size, MAX_COUNT);
        if (shown == 0) {
            requestLayout();
            return;
        }
        // One image takes a single column, four take a 2×2 grid, and any other count takes three
        // columns. Rows round up, so 7 images give 3 columns and (7 + 2) / 3 = 3 rows.
        mColumns = shown == 1 ? 1 : (shown == 4 ? 2 : 3);
        mRows = (shown + mColumns - 1) / mColumns;
        for (int i = 0; i < shown; i++) {
            FrameLayout cell = new FrameLayout(getContext());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoader.load(getContext(), mUrlList.get(i), imageView);
            // Only the last shown cell gets the overlay, and only when images were left out: 12
            // URLs with 9 shown put "+3" there.
            if (i == shown - 1 && size > shown) {
                TextView tvMore = new TextView(getContext());
                tvMore.setBackgroundColor(0x66000000);
                tvMore.setGravity(Gravity.CENTER);
                tvMore.setTextColor(Color.WHITE);
                tvMore.setTextSize(20);
                tvMore.setText("+" + (size - shown));
                cell.addView(tvMore, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            addView(cell);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no cells the view takes the full width and zero height, so column and row counts
        // left from an earlier list are not used.
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        if (count == 1) {
            mCellSize = width * 2 / 3;
        } else {
            // Three cells and two gaps fill the width, even for the 2×2 layout: a 300 px width
            // with 3 px spacing gives (300 − 6) / 3 = 98 px cells.
            mCellSize = (int) ((width - mSpacing * 2) / 3);
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows of cells plus the gaps between them: 3 rows of 98 px with 3 px gaps give 300 px,
        // plus the vertical padding.
        int height = (int) (mCellSize * mRows + mSpacing * (mRows - 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            // Spacing is a float, so each position is truncated after adding: column 2 with 98 px
            // cells and 3 px gaps starts at padding + 202.
            int left = (int) (getPaddingLeft() + column * (mCellSize + mSpacing));
            int top = (int) (getPaddingTop() + row * (mCellSize + mSpacing));
            View child = getChildAt(i);
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
