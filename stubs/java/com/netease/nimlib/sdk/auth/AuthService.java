// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;

/** Login and logout of this client. */
public class AuthService {

    /** Succeeds when the token matches the server's (an unknown account is registered); else code 302. */
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final NimServer server = NimServer.get();
        final NimFuture<LoginInfo> future = new NimFuture<>();
        server.post(() -> {
            if (!future.isAborted()) {
                int code = server.login(info);
                future.finish(code, code == 200 ? info : null, null);
            }
        });
        return future;
    }

    public void logout() {
        NimServer.get().logout();
    }
}
