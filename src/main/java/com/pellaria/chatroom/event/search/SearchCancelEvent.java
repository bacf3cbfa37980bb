package com.pellaria.chatroom.event.search;

/**
 * The search box was emptied.
 */
public class SearchCancelEvent {
}
