// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** Options of a custom message. */
public class CustomMessageConfig {
    /** Keep the message in the server's cloud history; the local history keeps it either way. */
    public boolean enableHistory = true;
}
