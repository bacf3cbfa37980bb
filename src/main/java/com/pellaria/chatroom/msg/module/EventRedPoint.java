/*
 * Pairs a state code with an unread count, both set once in the constructor and only read
 * afterwards.
 */
package com.pellaria.chatroom.msg.module;

/**
 * 红点eventBus
 */

public class EventRedPoint {
    private int mState;
    private int mUnreadCount;//未读个数

    public EventRedPoint(int state, int unreadCount) {
        this.mState = state;
        this.mUnreadCount = unreadCount;
    }

    public int getmUnreadCount() {
        return mUnreadCount;
    }

    public int getState() {
        return mState;
    }
}
