/*
 * Single-layout list adapter that keeps its page as mContext and forwards every image load, toast
 * and activity launch to that page, so adapters use the same ImageLoader and ToastUtils paths as
 * the page.
 */
package com.pellaria.chatroom.base;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 列表适配器基类：mContext 为所在页面，图片加载与提示交给页面
 */
public abstract class BaseMyQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected BaseActivity mContext;

    public BaseMyQuickAdapter(BaseActivity context, int layoutResId, @Nullable List<T> data) {
        // The row layout and the possibly null data list go to the library adapter unchanged.
        super(layoutResId, data);
        mContext = context;
    }

    public void loadImage(String url, ImageView imageView) {
        mContext.loadImage(url, imageView);
    }

    public void loadImage(int resId, ImageView imageView) {
        mContext.loadImage(resId, imageView);
    }

    public void loadImage(String url, ImageView imageView, int placeholder) {
        // The placeholder is shown both while the image loads and when loading fails.
        mContext.loadImage(url, imageView, placeholder);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        // A circle image from a URL falls back to the default user image.
        mContext.loadCircleImage(url, imageView);
    }

    public void loadCircleImage(int resId, ImageView imageView) {
        mContext.loadCircleImage(resId, imageView);
    }

    public void loadRoundImage(String url, ImageView imageView, int radiusDp) {
        mContext.loadRoundImage(url, imageView, radiusDp);
    }

    public void showToast(String msg) {
        mContext.showToast(msg);
    }

    public void launchActivity(Intent intent) {
        mContext.launchActivity(intent);
    }
}
