package com.pellaria.chatroom.event;

/**
 * Posted by the menu button of the message tab: MainActivity opens its drawer.
 */
public class DrawerLayoutEvent {
    private int type;

    public DrawerLayoutEvent(int type) {
        this.type = type;
    }
}
