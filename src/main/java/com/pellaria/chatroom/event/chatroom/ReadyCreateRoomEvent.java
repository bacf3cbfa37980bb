package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.base.BaseActivity;

/**
 * Starts the create-room flow. sendMsg is true when the create-room dialog posts it.
 */
public class ReadyCreateRoomEvent {
    private BaseActivity context;
    private boolean sendMsg;

    public ReadyCreateRoomEvent(BaseActivity context) {
        this.context = context;
    }

    public ReadyCreateRoomEvent(BaseActivity context, boolean sendMsg) {
        this.context = context;
        this.sendMsg = sendMsg;
    }

    public BaseActivity getContext() {
        return context;
    }

    public boolean getSendMsg() {
        return sendMsg;
    }
}
