/*
 * Holds the id, nickname, icon URL and room id of the person who opened a room, on top of
 * BaseModel. Each field has a getter and setter and stays null until set.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 开房间的人信息
 */

public class OpenRoomPeople extends BaseModel{
    String wowo_id;
    String nickname;
    String icon_url;

    public String getWowo_id() {
        return wowo_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setWowo_id(String wowo_id) {
        this.wowo_id = wowo_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_id() {

        return room_id;
    }

    /**
     * room_id is declared after its accessors and, like the other fields, is a plain String with
     * no checks.
     */
    String room_id;

}
