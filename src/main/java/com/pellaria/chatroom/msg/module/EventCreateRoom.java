/*
 * Carries a RoomModel fixed at construction; getRoomModel returns it as given, and there is no
 * setter.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.model.chatroom.RoomModel;

public class EventCreateRoom {
    RoomModel mRoomModel;

    public EventCreateRoom(RoomModel roomModel) {

        this.mRoomModel = roomModel;
    }

    public RoomModel getRoomModel() {
        return mRoomModel;
    }
}
