/*
 * Holds a RoomModel set in the constructor that, unlike EventCreateRoom, can be replaced later
 * through setmRoomModel.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.model.chatroom.RoomModel;

public class EventCreateRoomTest {
    RoomModel mRoomModel;

    public EventCreateRoomTest(RoomModel roomModel) {
        this.mRoomModel = roomModel;
    }

    public RoomModel getmRoomModel() {
        return mRoomModel;
    }

    public void setmRoomModel(RoomModel mRoomModel) {
        this.mRoomModel = mRoomModel;
    }
}
