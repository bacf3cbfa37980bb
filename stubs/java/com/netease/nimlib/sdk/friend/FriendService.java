// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimServer;

/** Friends of the logged-in account. */
public class FriendService {

    public boolean isMyFriend(String account) {
        NimServer server = NimServer.get();
        return server.account() != null && server.isFriend(server.account(), account);
    }
}
