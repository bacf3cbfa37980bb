package com.pellaria.chatroom.event.mine;

/**
 * Asks the main screens to refresh.
 */
public class RefreshUIEvent {
}
