// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** Which side of the anchor a history query reads. */
public enum QueryDirectionEnum {
    QUERY_OLD
}
