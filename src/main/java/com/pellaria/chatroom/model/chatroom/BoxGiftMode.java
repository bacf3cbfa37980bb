/*
 * Holds the result of opening a box: the user's updated info and the list of gifts that came out.
 * It is a plain holder with getters and setters and no logic.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;
import com.pellaria.chatroom.model.user.UserModel;

import java.util.List;

/**
 * 开宝箱的结果
 */
public class BoxGiftMode extends BaseModel {
    private UserModel userinfo; //送礼后的用户余额
    private List<GiftModel> gift; //开出的礼物

    public UserModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public List<GiftModel> getGift() {
        return gift;
    }

    public void setGift(List<GiftModel> gift) {
        this.gift = gift;
    }
}
