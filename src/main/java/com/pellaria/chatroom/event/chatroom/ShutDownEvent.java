/*
 * Holds the id and nickname of the user to mute. Both are set once in the constructor and are
 * read-only afterwards, so the name travels with the id.
 */
package com.pellaria.chatroom.event.chatroom;

/**
 * Mutes a user in the room.
 */
public class ShutDownEvent {
    private String to_wowoid;
    private String to_nickname;

    public ShutDownEvent(String to_wowoid, String to_nickname) {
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
