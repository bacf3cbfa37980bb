package com.pellaria.chatroom.event.mine;

/**
 * Switches the main pager to the given tab.
 */
public class MainPageChangeEvent {
    private int index;

    public MainPageChangeEvent() {
    }

    public MainPageChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
