package com.pellaria.chatroom.event.chatroom;

/**
 * The room has ended; the pages opened from it close.
 */
public class ChatRoomIsCloseEvent {
}
