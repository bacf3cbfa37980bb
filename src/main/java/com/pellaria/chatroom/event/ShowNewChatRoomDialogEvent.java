/*
 * Holds one string, roomjson, stored without any parsing or validation. It can be replaced through
 * the setter.
 */
package com.pellaria.chatroom.event;

public class ShowNewChatRoomDialogEvent {

    String roomjson;

    public ShowNewChatRoomDialogEvent(String roomjson) {
        this.roomjson = roomjson;
    }

    public String getRoomjson() {
        return roomjson;
    }

    public void setRoomjson(String roomjson) {
        this.roomjson = roomjson;
    }
}
