// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** What a message carries besides its text. */
public interface MsgAttachment {
    /** @param send true when packed for sending (local paths may be left out) */
    String toJson(boolean send);
}
