/*
 * Names the liked user by id and by seat number. The values are fixed in the constructor and have
 * no setters, so a receiver cannot change them.
 */
package com.pellaria.chatroom.event.chatroom;

/**
 * Likes the user on a seat.
 */
public class LikeEvent {
    private String to_wowoid;
    private int mic_num;

    public LikeEvent(String to_wowoid, int mic_num) {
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
