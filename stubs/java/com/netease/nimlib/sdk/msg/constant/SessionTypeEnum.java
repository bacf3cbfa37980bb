// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation; None goes with MsgService.MSG_CHATTING_ACCOUNT_NONE. */
public enum SessionTypeEnum {
    None, P2P
}
