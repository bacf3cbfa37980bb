package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.model.user.UserModel;

/**
 * Sends a welcome message to a user who came into the room.
 */
public class SendWelcomeMsgEvent {
    private UserModel userModel;

    public SendWelcomeMsgEvent(UserModel userModel) {
        this.userModel = userModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
