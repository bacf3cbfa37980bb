// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.friend.model;

/** Attachment of a friend system message. */
public class AddFriendNotify {

    public enum Event {
        RECV_ADD_FRIEND_VERIFY_REQUEST, RECV_AGREE_ADD_FRIEND
    }

    private final Event event;

    public AddFriendNotify(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
