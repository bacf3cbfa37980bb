/*
 * Mutable holder pairing a MainActivity with a RoomModel. Both references are stored exactly as
 * given and returned unchanged by their getters.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.ui.activity.MainActivity;

public class PushMainActivityContextEvent {
    /**
     * This strong reference keeps the activity reachable for as long as this object is reachable.
     */
    MainActivity mainActivity;
    RoomModel roomModel;

    public PushMainActivityContextEvent(MainActivity mainActivity, RoomModel roomModel) {
        this.mainActivity = mainActivity;
        this.roomModel = roomModel;
    }

    public RoomModel getRoomModel() {
        return roomModel;
    }

    public void setRoomModel(RoomModel roomModel) {
        this.roomModel = roomModel;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
