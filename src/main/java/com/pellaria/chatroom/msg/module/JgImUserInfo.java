/*
 * Describes the other user of a one-to-one chat by app key, username, nickname and avatar, all set
 * once in the constructor. Only the friend flag can change afterwards, and it stays false until
 * setFriend is called.
 */
package com.pellaria.chatroom.msg.module;

import java.io.Serializable;

/**
 * 极光单聊的对方用户，通过 Intent 传给 NewChatActivity
 */
public class JgImUserInfo implements Serializable {
    private String mAppKey;
    private String mUsername;//极光用户名
    private String mNickname;
    private String mAvatar;
    /**
     * Defaults to false because the constructor never sets it.
     */
    private boolean mIsFriend;

    public JgImUserInfo(String appKey, String username, String nickname, String avatar) {
        this.mAppKey = appKey;
        this.mUsername = username;
        this.mNickname = nickname;
        this.mAvatar = avatar;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getNickname() {
        return mNickname;
    }

    public boolean isFriend() {
        return mIsFriend;
    }

    public void setFriend(boolean friend) {
        this.mIsFriend = friend;
    }
}
