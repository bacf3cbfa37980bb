/*
 * Carries the id and nickname of the user to kick out. Both are set once in the constructor and
 * only read back through the two getters.
 */
package com.pellaria.chatroom.event.chatroom;

/**
 * Kicks a user out of the room.
 */
public class GetOutEvent {
    private String to_wowoid;
    private String to_nickname;

    public GetOutEvent(String to_wowoid, String to_nickname) {
        this.to_wowoid = to_wowoid;
        this.to_nickname = to_nickname;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }
}
