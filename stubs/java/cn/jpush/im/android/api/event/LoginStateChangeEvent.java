// Stand-in for JMessage (JPush IM SDK) LoginStateChangeEvent (not served here): only the members
// and Reason constants this app uses.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/** The logged-in user was signed out by the server. Built and posted by the in-memory server. */
public class LoginStateChangeEvent {

    public enum Reason {
        /** The account logged in elsewhere (kicked out). */
        user_logout,
        /** The account was deleted on the server. */
        user_deleted
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    /** The profile of the user who was signed out. */
    public UserInfo getMyInfo() {
        return myInfo;
    }
}
