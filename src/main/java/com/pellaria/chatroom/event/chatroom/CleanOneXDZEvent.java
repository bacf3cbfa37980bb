package com.pellaria.chatroom.event.chatroom;

/**
 * Clears the 心动值 of one seat.
 */
public class CleanOneXDZEvent {
    private int mic_num;

    public CleanOneXDZEvent(int mic_num) {
        this.mic_num = mic_num;
    }

    public int getMic_num() {
        return mic_num;
    }
}
