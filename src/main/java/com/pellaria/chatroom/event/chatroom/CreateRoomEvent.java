/*
 * Holds the four strings the create-room dialog passes on: a wowo_id plus the room's name, notice
 * and theme. All four are set once in the constructor and have no setters, so they stay fixed for
 * the event's life.
 */
package com.pellaria.chatroom.event.chatroom;

/**
 * Values entered in the create-room dialog.
 */
public class CreateRoomEvent {
    private String wowo_id;
    private String roomname;
    private String roomnotice;
    private String roomtheme;

    public CreateRoomEvent(String wowo_id, String roomname, String roomnotice, String roomtheme) {
        this.wowo_id = wowo_id;
        this.roomname = roomname;
        this.roomnotice = roomnotice;
        this.roomtheme = roomtheme;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getRoomnotice() {
        return roomnotice;
    }

    public String getRoomtheme() {
        return roomtheme;
    }
}
