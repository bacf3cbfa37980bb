package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: the share button.
 */
public class AdminMenuShareEvent {
}
