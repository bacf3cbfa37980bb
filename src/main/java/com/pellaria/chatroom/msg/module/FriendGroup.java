/*
 * Splits friends into an online list and an offline list of FriendBean, each with its own getter
 * and setter.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

/**
 * 好友信息：在线与离线
 */

public class FriendGroup extends BaseModel{
    /**
     * Neither list is initialized, so both stay null until set and callers must check before
     * iterating.
     */
    List<FriendBean> online_user;
    List<FriendBean> offline_user;


    public void setOnline_user(List<FriendBean> online_user) {
        this.online_user = online_user;
    }

    public void setOffline_user(List<FriendBean> offline_user) {
        this.offline_user = offline_user;
    }

    public List<FriendBean> getOnline_user() {
        return online_user;
    }

    public List<FriendBean> getOffline_user() {
        return offline_user;
    }
}
