/*
 * Carries an ext string and an int type for a bubble-gift event, and both are only read through
 * the two getters.
 */
package com.pellaria.chatroom.msg.module;

/**
 * 泡泡礼物eventbus
 */
public class EventGiveBubbles {
    private String mExt;
    private int mType;

    public String getExt() {
        return mExt;
    }

    public int getmType() {
        return mType;
    }
}
