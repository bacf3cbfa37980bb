// Stand-in for JMessage (JPush IM SDK) GetUserInfoCallback (not served here): only the members this app calls.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

/** Result of a user lookup: code 0 with the user, or a non-zero code and a null user. */
public abstract class GetUserInfoCallback {

    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
