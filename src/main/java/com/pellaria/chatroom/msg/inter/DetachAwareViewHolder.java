/*
 * Window attach and detach hooks that a view holder implements so it can release its resources on
 * detach.
 */
package com.pellaria.chatroom.msg.inter;

/**
 * 用于RViewHolder，在ListView中不会瞬间复用View，需要监听View的detach事件，便于快速释放资源 (如：音频、动画资源)
 */
public interface DetachAwareViewHolder {
    void onViewAttachedToWindow();
    void onViewDetachedFromWindow();
}
