package com.pellaria.chatroom.event.dynamic;

/**
 * Dynamic list action on the row at coordinates. Type 3 toggles the like, 4 deletes.
 */
public class DynamicLikesEvent {
    private int coordinates;
    private int type;

    public DynamicLikesEvent(int coordinates, int type) {
        this.coordinates = coordinates;
        this.type = type;
    }

    public int getCoordinates() {
        return coordinates;
    }

    public int getType() {
        return type;
    }
}
