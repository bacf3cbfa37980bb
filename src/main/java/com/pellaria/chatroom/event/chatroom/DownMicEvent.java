package com.pellaria.chatroom.event.chatroom;

/**
 * Takes a user off a seat; self is true when the user leaves the seat himself.
 */
public class DownMicEvent {
    private boolean self;
    private String to_wowoid;
    private int mic_num;

    public DownMicEvent(boolean self, String to_wowoid, int mic_num) {
        this.self = self;
        this.to_wowoid = to_wowoid;
        this.mic_num = mic_num;
    }

    public boolean isSelf() {
        return self;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public int getMic_num() {
        return mic_num;
    }
}
