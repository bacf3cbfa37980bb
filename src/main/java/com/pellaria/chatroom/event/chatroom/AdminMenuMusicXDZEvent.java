package com.pellaria.chatroom.event.chatroom;

/**
 * Admin menu: the music button.
 */
public class AdminMenuMusicXDZEvent {
}
