package com.pellaria.chatroom.event.chatroom;

/**
 * Sets a user's room role, "admin" or "normal".
 */
public class SetAdminEvent {
    private String to_wowoid;
    private String type;

    public SetAdminEvent(String to_wowoid, String type) {
        this.to_wowoid = to_wowoid;
        this.type = type;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public String getType() {
        return type;
    }
}
