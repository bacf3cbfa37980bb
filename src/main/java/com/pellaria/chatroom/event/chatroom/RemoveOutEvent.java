package com.pellaria.chatroom.event.chatroom;

/**
 * Removes a user from the room blacklist; item is the list row.
 */
public class RemoveOutEvent {
    private String to_wowoid;
    private int item;

    public RemoveOutEvent(String to_wowoid, int item) {
        this.to_wowoid = to_wowoid;
        this.item = item;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public int getItem() {
        return item;
    }
}
