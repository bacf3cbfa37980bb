package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: true turns the voice check on, false turns it off.
 */
public class AdminDetectionVoice {
    private boolean open;

    public AdminDetectionVoice(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
