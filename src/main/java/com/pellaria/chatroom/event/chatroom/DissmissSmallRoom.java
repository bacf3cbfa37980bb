package com.pellaria.chatroom.event.chatroom;

/**
 * Hides the small room bar and leaves the given room.
 */
public class DissmissSmallRoom {
    private String roomid;

    public DissmissSmallRoom(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomid() {
        return roomid;
    }
}
