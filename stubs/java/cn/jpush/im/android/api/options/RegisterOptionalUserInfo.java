// Stand-in for JMessage (JPush IM SDK) RegisterOptionalUserInfo (not served here): the setters this
// app calls, and getters the in-memory server reads them back with.
package cn.jpush.im.android.api.options;

import java.util.HashMap;
import java.util.Map;

/** Profile fields given at registration. */
public class RegisterOptionalUserInfo {

    private String nickname;
    private String avatar;
    private String address;
    private Map<String, String> extras = new HashMap<String, String>();

    public RegisterOptionalUserInfo() {
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public Map<String, String> getExtras() {
        return new HashMap<String, String>(extras);
    }
}
