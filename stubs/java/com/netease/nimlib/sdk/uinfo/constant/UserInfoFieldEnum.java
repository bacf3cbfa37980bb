// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** Profile fields UserService.updateUserInfo can change. */
public enum UserInfoFieldEnum {
    AVATAR
}
