// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Online status changes of this client. */
public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimServer server = NimServer.get();
        server.observe(server.onlineObservers, observer, register);
    }
}
