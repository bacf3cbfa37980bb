// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.uinfo.model;

/** A user's profile. */
public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
