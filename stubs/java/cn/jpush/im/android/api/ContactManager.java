// Stand-in for JMessage (JPush IM SDK) ContactManager (not served here): only the members this app
// calls. Friend invitations go through the in-memory JMessageServer.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.JMessageServer;
import cn.jpush.im.api.BasicCallback;

/** Friend invitations of the logged-in user. */
public class ContactManager {

    private ContactManager() {
    }

    /** Asks targetUsername to become the logged-in user's friend. */
    public static void sendInvitationRequest(String targetUsername, String appKey, String reason,
                                             BasicCallback callback) {
        JMessageServer server = JMessageServer.get();
        JMessageClient.result(callback, server.sendInvitation(server.getCurrentUser(), targetUsername, reason));
    }

    /** Accepts targetUsername's pending invitation; both become friends. */
    public static void acceptInvitation(String targetUsername, String appKey, BasicCallback callback) {
        JMessageServer server = JMessageServer.get();
        JMessageClient.result(callback, server.acceptInvitation(server.getCurrentUser(), targetUsername));
    }
}
