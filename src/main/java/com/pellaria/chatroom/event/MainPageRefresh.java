package com.pellaria.chatroom.event;

/**
 * Home page refresh. Type 0 reloads both home lists, 1 the room list, 2 the followed list.
 */
public class MainPageRefresh {
    private int type;

    public MainPageRefresh(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
