/*
 * Wraps the whole LineUpModel queue entry to drop, so a receiver gets the full entry and not just
 * an id.
 */
package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.model.chatroom.LineUpModel;

/**
 * Removes a user from the mic queue.
 */
public class LineRemoveEvent {
    private LineUpModel lineUpModel;

    public LineRemoveEvent(LineUpModel lineUpModel) {
        this.lineUpModel = lineUpModel;
    }

    public LineUpModel getLineUpModel() {
        return lineUpModel;
    }
}
