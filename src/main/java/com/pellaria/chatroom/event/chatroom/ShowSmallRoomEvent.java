package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.model.chatroom.RoomModel;

/**
 * Shows the small room bar for the given room.
 */
public class ShowSmallRoomEvent {
    private RoomModel roomModel;

    public ShowSmallRoomEvent(RoomModel roomModel) {
        this.roomModel = roomModel;
    }

    public RoomModel getRoomModel() {
        return roomModel;
    }
}
