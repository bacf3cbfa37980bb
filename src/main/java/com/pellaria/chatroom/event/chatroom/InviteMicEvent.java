/*
 * Pairs a seat number with the id of the invited user. Both values are fixed at construction and
 * passed on without any checks.
 */
package com.pellaria.chatroom.event.chatroom;

/**
 * Invites a user to the given seat.
 */
public class InviteMicEvent {
    private int mic_num;
    private String wowo_id;

    public InviteMicEvent(int mic_num, String wowo_id) {
        this.mic_num = mic_num;
        this.wowo_id = wowo_id;
    }

    public int getMic_num() {
        return mic_num;
    }

    public String getWowo_id() {
        return wowo_id;
    }
}
