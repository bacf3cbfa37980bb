// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Transfer state of a message's attachment file. */
public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
