// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns the toJson text of a custom attachment back into an attachment (null when unknown). */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
