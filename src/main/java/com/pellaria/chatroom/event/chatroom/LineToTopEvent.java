package com.pellaria.chatroom.event.chatroom;

import com.pellaria.chatroom.model.chatroom.LineUpModel;

/**
 * Moves a queued user to the top of the mic queue.
 */
public class LineToTopEvent {
    private LineUpModel lineUpModel;

    public LineToTopEvent(LineUpModel lineUpModel) {
        this.lineUpModel = lineUpModel;
    }

    public LineUpModel getLineUpModel() {
        return lineUpModel;
    }
}
