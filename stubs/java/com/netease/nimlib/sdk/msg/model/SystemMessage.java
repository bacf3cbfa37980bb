// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** A system notice; for friend events its attach object is an AddFriendNotify. */
public class SystemMessage {
    private final Object attachObject;

    public SystemMessage(Object attachObject) {
        this.attachObject = attachObject;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
