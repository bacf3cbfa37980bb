package com.pellaria.chatroom.event;

/**
 * Posted by the back button of the message tab.
 */
public class DrawerLayoutEvent {
    private int type;

    public DrawerLayoutEvent(int type) {
        this.type = type;
    }
}
