/*
 * Names one gift recipient by micnum, to_wowoid and to_nickname, as an entry in SendGiftModelAll's
 * recipient list; micnum defaults to 0 when unset.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

public class SendGiftToUserModel extends BaseModel {
    int micnum;
    String to_wowoid;
    String to_nickname;

    public int getMicnum() {
        return micnum;
    }

    public void setMicnum(int micnum) {
        this.micnum = micnum;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public void setTo_wowoid(String to_wowoid) {
        this.to_wowoid = to_wowoid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }
}
