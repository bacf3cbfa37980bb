// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items and one row layout: each row is inflated from the
 * layout and filled by {@link #convert}. Item, child and long clicks go to the listeners set here.
 * With a load-more listener, a footer row follows the items; when it is shown the listener is
 * asked for the next page, and loadMoreComplete/loadMoreEnd/loadMoreFail report the outcome.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the load-more footer; item types are the app's own (0 and up). */
    private static final int LOADING_VIEW = -0x222;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    protected List<T> mData;

    private final int layoutResId;
    private RecyclerView recyclerView;
    private Class<?> holderClass;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadEndGone;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row with its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Replaces the whole list (null means empty) and re-opens loading more. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreStatus = STATUS_DEFAULT;
            loadEndGone = false;
        }
        notifyDataSetChanged();
    }

    /** Appends the items at the end of the list. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /** Removes the item at the position. */
    public void remove(int position) {
        // This stub ignores an out-of-range position. The library removes from the list directly,
        // so such a position throws IndexOutOfBoundsException there.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /** Sets this adapter on the RecyclerView. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Turns loading more on: the listener is called when the footer row comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = footerCount();
        this.loadMoreListener = listener;
        this.loadMoreStatus = STATUS_DEFAULT;
        this.loadEndGone = false;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        notifyFooterChange(before);
    }

    /** The page requested has been added; the next one is asked for when the footer shows again. */
    public void loadMoreComplete() {
        if (loadMoreListener == null) {
            return;
        }
        int before = footerCount();
        loadMoreStatus = STATUS_DEFAULT;
        notifyFooterChange(before);
    }

    /** There is no further page; the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no further page; with gone the footer is removed instead of saying so. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreListener == null) {
            return;
        }
        int before = footerCount();
        loadMoreStatus = STATUS_END;
        loadEndGone = gone;
        notifyFooterChange(before);
    }

    /** Loading the page failed; tapping the footer asks again. */
    public void loadMoreFail() {
        if (loadMoreListener == null) {
            return;
        }
        int before = footerCount();
        loadMoreStatus = STATUS_FAIL;
        notifyFooterChange(before);
    }

    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** Item view type for a data position; the multi-type adapter uses the item's type. */
    int itemViewTypeAt(int position) {
        return 0;
    }

    /** Row layout for an item view type. */
    int layoutIdForType(int viewType) {
        return layoutResId;
    }

    private int footerCount() {
        if (loadMoreListener == null || mData.isEmpty()) {
            return 0;
        }
        if (loadMoreStatus == STATUS_END && loadEndGone) {
            return 0;
        }
        return 1;
    }

    private void notifyFooterChange(int before) {
        int after = footerCount();
        int footerPosition = mData.size();
        if (before == 1 && after == 1) {
            notifyItemChanged(footerPosition);
        } else if (before == 1) {
            notifyItemRemoved(footerPosition);
        } else if (after == 1) {
            notifyItemInserted(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return itemViewTypeAt(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == LOADING_VIEW) {
            view = createFooterView(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutIdForType(viewType), parent, false);
        }
        K holder = createHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindFooter(holder);
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemLongClickListener != null && pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                        return onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, pos);
                    }
                    return false;
                }
            });
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    private void bindFooter(final K holder) {
        TextView text = (TextView) holder.itemView.getTag();
        holder.itemView.setOnClickListener(null);
        switch (loadMoreStatus) {
            case STATUS_FAIL:
                text.setText("加载失败，点击重试");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreStatus == STATUS_FAIL) {
                            loadMoreStatus = STATUS_DEFAULT;
                            notifyItemChanged(mData.size());
                        }
                    }
                });
                break;
            case STATUS_END:
                text.setText("没有更多数据了");
                break;
            case STATUS_DEFAULT:
                loadMoreStatus = STATUS_LOADING;
                text.setText("正在加载...");
                View anchor = recyclerView != null ? recyclerView : holder.itemView;
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreStatus == STATUS_LOADING && loadMoreListener != null) {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
                break;
            default:
                text.setText("正在加载...");
                break;
        }
    }

    /**
     * The library draws the footer from its LoadMoreView layout, with a progress bar while
     * loading. This stub shows only a centred line of text for every status.
     */
    private static View createFooterView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f)));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        footer.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footer.setTag(text);
        return footer;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        if (holderClass == null) {
            holderClass = findHolderClass();
        }
        if (holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + "(View)", e);
        }
    }

    /** The holder class given as K by the concrete adapter, BaseViewHolder when none is found. */
    private Class<?> findHolderClass() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return BaseViewHolder.class;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
