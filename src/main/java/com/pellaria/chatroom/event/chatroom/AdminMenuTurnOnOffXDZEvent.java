package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: true turns 心动值 on, false turns it off.
 */
public class AdminMenuTurnOnOffXDZEvent {
    private boolean on;

    public AdminMenuTurnOnOffXDZEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
