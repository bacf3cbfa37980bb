package com.pellaria.chatroom.event.chatroom;

/**
 * The user was kicked out; the small room bar is hidden.
 */
public class GetOutShowDialogEvent {
}
