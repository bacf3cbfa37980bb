/*
 * Carries one ext string; the empty default is always overwritten by the constructor argument, so
 * getExt returns null if null was passed.
 */
package com.pellaria.chatroom.msg.module;

/**
 * 送礼物eventbus
 */

public class EventGiveGift {
    private String mExt = "";

    public EventGiveGift(String ext) {
        this.mExt = ext;
    }

    public String getExt() {
        return mExt;
    }
}
