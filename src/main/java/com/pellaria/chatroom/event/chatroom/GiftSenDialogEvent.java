package com.pellaria.chatroom.event.chatroom;

/**
 * Refreshes the diamond balance shown in the gift dialog.
 */
public class GiftSenDialogEvent {
}
