package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: gift effects switch. 1 turns the effects off, 0 turns them on.
 */
public class AdminMenuMusicIsGift {
    private int type;

    public AdminMenuMusicIsGift(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
