/*
 * Multi-type list adapter bound to a page: the page passed in is kept as mContext, and toasts and
 * resource images are handed to it.
 */
package com.pellaria.chatroom.base;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目的列表适配器基类
 */
public abstract class BaseMyMultiRecyclerAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    protected BaseActivity mContext;

    /**
     * The list goes to the library adapter unchanged; the page is needed for showToast and
     * loadImage.
     */
    public BaseMyMultiRecyclerAdapter(BaseActivity context, List<T> data) {
        super(data);
        mContext = context;
    }

    public void showToast(String msg) {
        mContext.showToast(msg);
    }

    public void loadImage(int resId, ImageView imageView) {
        mContext.loadImage(resId, imageView);
    }
}
