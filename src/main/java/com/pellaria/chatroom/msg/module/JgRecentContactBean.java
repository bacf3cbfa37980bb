/*
 * Wraps one cn.jpush IM Conversation behind a getter and setter; it stays null until
 * setmRecentContact is called.
 */
package com.pellaria.chatroom.msg.module;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 近期联系人
 */
public class JgRecentContactBean {
    private Conversation mRecentContact;


    public Conversation getmRecentContact() {
        return mRecentContact;
    }

    public void setmRecentContact(Conversation recentContact) {
        this.mRecentContact = recentContact;
    }
}
