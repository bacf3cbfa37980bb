// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of message; undef for the empty messages made by MessageBuilder.createEmptyMessage. */
public enum MsgTypeEnum {
    undef, text, image, audio, video, location, custom
}
