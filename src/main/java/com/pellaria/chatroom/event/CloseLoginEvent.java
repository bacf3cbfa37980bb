package com.pellaria.chatroom.event;

/**
 * Closes the login screens once MainActivity is open.
 */
public class CloseLoginEvent {
}
