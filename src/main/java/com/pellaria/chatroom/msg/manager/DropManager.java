/*
 * A process-wide singleton holding one IDropListener. Each setDropListener replaces the previous
 * listener, and null clears it.
 */
package com.pellaria.chatroom.msg.manager;

/**
 * 未读红点（DropFake）的管理：持有拖动红点时要通知的监听，页面销毁时清空
 */
public class DropManager {

    /**
     * 红点被拖走清除时的回调
     */
    public interface IDropListener {
        void onDropEnd();
    }

    private static DropManager sInstance;

    /**
     * A single slot: only the most recently set listener is kept.
     */
    private IDropListener mDropListener;

    public static synchronized DropManager getInstance() {
        if (sInstance == null) {
            sInstance = new DropManager();
        }
        return sInstance;
    }

    public void setDropListener(IDropListener listener) {
        mDropListener = listener;
    }
}
