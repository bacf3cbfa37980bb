/*
 * Chat message list that wraps whatever adapter it is given in an adapter adding a spinner row at
 * position 0, and starts a load of older messages when the user scrolls up to that row. isLoading
 * guards the load: it is set when the top is reached, and only hideHeadView clears it. A caller
 * that never calls hideHeadView therefore gets no further loads.
 */
package com.pellaria.chatroom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 聊天消息列表：第 0 行是“加载更早消息”的头部。向上滑到顶时显示头部里的转圈并回调
 * loadPreMessage，加载完后调用 hideHeadView 收起。
 * <p>
 * The chat adapters count positions with this header: adapter position p shows message p - 1, and
 * their notifyItem* calls and the activities' scrollToPosition use those same positions. So the
 * wrapper hands positions through unchanged and only adds row 0.
 */
public class MsgRecyclerView extends RecyclerView {

    /**
     * The header's view type; any inner view type equal to Integer.MIN_VALUE would be taken for
     * the header.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private OnLoadingListener mLoadingListener;
    private View mHeaderContainer;
    private View mHeadView;
    private boolean isLoading = false;

    public MsgRecyclerView(Context context) {
        this(context, null);
    }

    public MsgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onScrolled casts the layout manager to LinearLayoutManager, so setting another kind of
        // manager later would make that cast fail.
        setLayoutManager(new LinearLayoutManager(context));
        FrameLayout headView = new FrameLayout(context);
        // RecyclerView.LayoutParams, because the container becomes an item view of this list.
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context);
        int size = SizeUtils.dp2px(24);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = SizeUtils.dp2px(8);
        lp.bottomMargin = SizeUtils.dp2px(8);
        headView.addView(progressBar, lp);
        mHeadView = progressBar;
        // Starts hidden; a FrameLayout skips GONE children when it measures, so the header row
        // takes no height until a load shows the spinner.
        mHeadView.setVisibility(GONE);
        mHeaderContainer = headView;
    }

    public interface OnLoadingListener {
        void loadPreMessage();
    }

    public void setLoadingListener(OnLoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a load: hides the spinner and lets the next pull to the top load again.
     */
    public void hideHeadView() {
        isLoading = false;
        mHeadView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter therefore returns the wrapper, not the adapter passed in; null clears the
        // list without wrapping.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the top starts a load, so filling a short list does not.
        if (dy < 0 && !isLoading && mLoadingListener != null) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            // Position 0 is the header row, so this holds once any part of it is on screen.
            if (manager.findFirstVisibleItemPosition() == 0) {
                // Set before calling out so that scroll events during the load do not start a
                // second one.
                isLoading = true;
                mHeadView.setVisibility(VISIBLE);
                mLoadingListener.loadPreMessage();
            }
        }
    }

    /**
     * Row 0 is the header; every other position goes to the inner adapter as it is.
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // The list observes only the wrapper, so each change the inner adapter reports is
            // passed on with its positions unchanged. Without this the list would not redraw when
            // messages are added or removed.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return mInner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The same container view serves every header holder; a view can have only one
                // parent, so it is detached from any earlier one before reuse.
                if (mHeaderContainer.getParent() != null) {
                    ((ViewGroup) mHeaderContainer.getParent()).removeView(mHeaderContainer);
                }
                return new ViewHolder(mHeaderContainer) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header has nothing to bind; its spinner is driven by onScrolled and
            // hideHeadView.
            if (position == 0) {
                return;
            }
            mInner.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One row more than the inner adapter reports: with 5 inner items the list has 6 rows,
            // row 0 the header and rows 1 to 5 passed to the inner adapter under the same number.
            return mInner.getItemCount() + 1;
        }
    }
}
