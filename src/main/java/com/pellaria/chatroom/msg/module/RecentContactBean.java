/*
 * Pairs a RecentContact with a UserInfo so that one item can carry both. The two are set
 * separately, so nothing here ties the user info to the contact, and either may be null until its
 * setter runs.
 */
package com.pellaria.chatroom.msg.module;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 近期联系人
 */
public class RecentContactBean {
    private RecentContact mRecentContact;
    private UserInfo mUserInfo;

    public RecentContact getRecentContact() {
        return mRecentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.mRecentContact = recentContact;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }
}
