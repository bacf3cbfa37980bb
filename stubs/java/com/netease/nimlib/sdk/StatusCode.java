// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

/** Login state of this client, reported through AuthServiceObserver.observeOnlineStatus. */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN
}
