package com.pellaria.chatroom.event.search;

/**
 * Searches for the given keyword.
 */
public class SearchGoEvent {
    private String key;

    public SearchGoEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
