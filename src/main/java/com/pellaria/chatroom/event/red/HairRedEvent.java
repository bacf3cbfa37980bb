package com.pellaria.chatroom.event.red;

/**
 * A red packet was sent; diamond is the amount as text.
 */
public class HairRedEvent {
    private String diamond;

    public HairRedEvent(String diamond) {
        this.diamond = diamond;
    }

    public String getDiamond() {
        return diamond;
    }
}
