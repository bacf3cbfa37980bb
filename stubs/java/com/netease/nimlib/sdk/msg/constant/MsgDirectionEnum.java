// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Whether the logged-in account sent (Out) or received (In) a message. */
public enum MsgDirectionEnum {
    Out, In
}
