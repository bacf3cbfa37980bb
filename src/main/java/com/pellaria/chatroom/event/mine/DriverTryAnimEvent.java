package com.pellaria.chatroom.event.mine;

/**
 * Plays the preview of a car; the asset is anim_id + ".svga".
 */
public class DriverTryAnimEvent {
    private String anim_id;

    public DriverTryAnimEvent(String anim_id) {
        this.anim_id = anim_id;
    }

    public String getAnim_id() {
        return anim_id;
    }
}
