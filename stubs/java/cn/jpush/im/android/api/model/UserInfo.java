// Stand-in for JMessage (JPush IM SDK) UserInfo (not served here): only the members this app calls.
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's profile as handed out by the in-memory server: always a copy, so changing it changes
 * nothing on the server until JMessageClient.updateMyInfo is called with it. isFriend() is
 * relative to the user who was logged in when the copy was made. Plain fields, so it survives a
 * Gson round trip inside a Message.
 */
public class UserInfo {

    /** The profile fields JMessageClient.updateMyInfo can write. */
    public enum Field {
        nickname, extras
    }

    String userName;
    String appKey;
    String nickname;
    String avatar;
    String address;
    Map<String, String> extras = new HashMap<String, String>();
    boolean friend;

    UserInfo() {
    }

    UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    /** A detached copy, with the friend flag as seen by the viewing user. */
    UserInfo copy(boolean friend) {
        UserInfo copy = new UserInfo(userName, appKey);
        copy.nickname = nickname;
        copy.avatar = avatar;
        copy.address = address;
        copy.extras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
        copy.friend = friend;
        return copy;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Returns the extra stored under key, or null. */
    public String getExtra(String key) {
        return extras == null ? null : extras.get(key);
    }

    /** Replaces all extras with a copy of the given map. */
    public void setUserExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
    }

    public boolean isFriend() {
        return friend;
    }
}
