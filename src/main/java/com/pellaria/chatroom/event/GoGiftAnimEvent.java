/*
 * Mutable holder for an int micnum and two UserModel references, all supplied at construction.
 * Each field can be replaced on its own through its setter.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.user.UserModel;

public class GoGiftAnimEvent {
    int micnum;
    /**
     * The constructor checks nothing, so this field and toUserModel may be null or may be the same
     * object.
     */
    UserModel mUserModel;
    UserModel toUserModel;

    public GoGiftAnimEvent(int micnum, UserModel mUserModel, UserModel toUserModel) {
        this.micnum = micnum;
        this.mUserModel = mUserModel;
        this.toUserModel = toUserModel;
    }

    public int getMicnum() {
        return micnum;
    }

    public void setMicnum(int micnum) {
        this.micnum = micnum;
    }

    public UserModel getmUserModel() {
        return mUserModel;
    }

    public void setmUserModel(UserModel mUserModel) {
        this.mUserModel = mUserModel;
    }

    public UserModel getToUserModel() {
        return toUserModel;
    }

    public void setToUserModel(UserModel toUserModel) {
        this.toUserModel = toUserModel;
    }
}
