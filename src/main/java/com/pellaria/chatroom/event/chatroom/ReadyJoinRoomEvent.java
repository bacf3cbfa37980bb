/*
 * Carries the starting activity and the room, still as JSON text. The event only stores the
 * string, so the receiver has to parse room_json itself before it can use the room's fields.
 */
package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.base.BaseActivity;

/**
 * Starts joining the room given as RoomModel JSON.
 */
public class ReadyJoinRoomEvent {
    private BaseActivity context;
    private String room_json;

    public ReadyJoinRoomEvent(BaseActivity context, String room_json) {
        this.context = context;
        this.room_json = room_json;
    }

    public BaseActivity getContext() {
        return context;
    }

    public String getRoom_json() {
        return room_json;
    }
}
