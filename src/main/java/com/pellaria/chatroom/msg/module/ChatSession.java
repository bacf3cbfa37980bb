/*
 * A plain holder for a Yunxin chat session: the session type, the other side's account and
 * profile, and the user's own profile. Every field starts null until its setter is called, and
 * setters store values without any checks.
 */
package com.pellaria.chatroom.msg.module;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 云信单聊会话：对方账号和资料，以及自己的资料
 */
public class ChatSession {
    private SessionTypeEnum mSessionType;
    private String mChatAccount;//对方云信账号
    private NimUserInfo mChatInfo;//对方资料
    private NimUserInfo mMyInfo;//自己的资料

    public SessionTypeEnum getSessionType() {
        return mSessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.mSessionType = sessionType;
    }

    public String getChatAccount() {
        return mChatAccount;
    }

    /**
     * Stored as given, with no check for empty or null.
     */
    public void setChatAccount(String chatAccount) {
        this.mChatAccount = chatAccount;
    }

    public NimUserInfo getChatInfo() {
        return mChatInfo;
    }

    public void setChatInfo(NimUserInfo chatInfo) {
        this.mChatInfo = chatInfo;
    }

    public NimUserInfo getMyInfo() {
        return mMyInfo;
    }

    /**
     * Getters return the same object that was set, so changes to the NimUserInfo show through.
     */
    public void setMyInfo(NimUserInfo myInfo) {
        this.mMyInfo = myInfo;
    }
}
