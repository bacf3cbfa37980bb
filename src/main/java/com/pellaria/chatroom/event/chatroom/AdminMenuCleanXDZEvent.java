package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: clears the 心动值 of all seats.
 */
public class AdminMenuCleanXDZEvent {
}
