package com.pellaria.chatroom.event.dynamic;

/**
 * Toggles the like of the row at coordinates in the followed dynamics.
 */
public class MyDynamicLikesEvent {
    private int coordinates;

    public MyDynamicLikesEvent(int coordinates) {
        this.coordinates = coordinates;
    }

    public int getCoordinates() {
        return coordinates;
    }
}
