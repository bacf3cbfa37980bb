package com.pellaria.chatroom.event.chatroom;

/**
 * Takes back the like of the user on a seat.
 */
public class NoLikeEvent {
    private String to_wowoid;
    private int mic_num;

    public NoLikeEvent(String to_wowoid, int mic_num) {
        this.to_wowoid = to_wowoid;
        this.mic_num = mic_num;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public int getMic_num() {
        return mic_num;
    }
}
