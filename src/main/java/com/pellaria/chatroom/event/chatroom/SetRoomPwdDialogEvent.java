package com.pellaria.chatroom.event.chatroom;

/**
 * Posted when the room password dialog is closed without a password.
 */
public class SetRoomPwdDialogEvent {
    private String password;
    private boolean ok;

    public SetRoomPwdDialogEvent(String password, boolean ok) {
        this.password = password;
        this.ok = ok;
    }

    public String getPassword() {
        return password;
    }

    public boolean isOk() {
        return ok;
    }
}
