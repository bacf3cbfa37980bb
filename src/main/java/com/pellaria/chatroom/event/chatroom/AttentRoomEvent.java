package com.pellaria.chatroom.event.chatroom;

/**
 * Follow (true) or unfollow (false) a user. position is the list row, -1 when there is none.
 */
public class AttentRoomEvent {
    private int position;
    private String to_wowo_id;
    private boolean attent;

    public AttentRoomEvent(int position, String to_wowo_id, boolean attent) {
        this.position = position;
        this.to_wowo_id = to_wowo_id;
        this.attent = attent;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAttent() {
        return attent;
    }

    public String getTo_wowo_id() {
        return to_wowo_id;
    }
}
