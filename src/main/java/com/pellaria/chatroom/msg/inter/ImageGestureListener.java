/*
 * Gesture callbacks from an image viewer for a confirmed tap, a downward fling that closes it, and
 * a long press.
 */
package com.pellaria.chatroom.msg.inter;

public interface ImageGestureListener {

    /**
     * View被单击时回调
     */
    public void onImageGestureSingleTapConfirmed();

    /**
     * 手势关闭回调
     */
    public void onImageGestureFlingDown();

    /**
     * 长按View回调
     */
    void onImageGestureLongPress();
}
