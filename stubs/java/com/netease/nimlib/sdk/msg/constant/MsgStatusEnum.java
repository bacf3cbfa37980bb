// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Send state of a message; read for an incoming message the user has seen or heard. */
public enum MsgStatusEnum {
    sending, success, fail, read
}
