package com.pellaria.chatroom.event.chatroom;

/**
 * Closes the current room. All posters pass false.
 */
public class CloseRoomEvent {
    private boolean flag;

    public CloseRoomEvent(boolean flag) {
        this.flag = flag;
    }
}
