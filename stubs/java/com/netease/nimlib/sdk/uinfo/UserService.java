// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** User profiles. */
public class UserService {

    /** The profile of a registered account, or null. */
    public NimUserInfo getUserInfo(String account) {
        return NimServer.get().userInfo(account);
    }

    /** Profiles of those accounts that exist; observeUserInfoUpdate is told of them too. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        final NimServer server = NimServer.get();
        final NimFuture<List<NimUserInfo>> future = new NimFuture<>();
        server.post(() -> {
            List<NimUserInfo> found = new ArrayList<>();
            for (String account : accounts) {
                NimUserInfo info = server.userInfo(account);
                if (info != null) {
                    found.add(info);
                }
            }
            if (!found.isEmpty()) {
                server.notify(server.userInfoObservers, new ArrayList<>(found));
            }
            future.finish(200, found, null);
        });
        return future;
    }

    /** Changes fields of the logged-in account's profile; fails with 1000 when logged out. */
    public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        final NimServer server = NimServer.get();
        final NimFuture<Void> future = new NimFuture<>();
        server.post(() -> {
            String me = server.account();
            if (me == null) {
                future.finish(1000, null, null);
                return;
            }
            NimUserInfo info = server.userInfo(me);
            Object avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? fields.get(UserInfoFieldEnum.AVATAR) : info.getAvatar();
            server.setUserInfo(me, info.getName(), avatar == null ? null : avatar.toString());
            future.finish(200, null, null);
        });
        return future;
    }
}
