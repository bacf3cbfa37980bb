/*
 * Settings for automatically entering a default room: an on/off state, a level limit, the room id
 * and a daily count. It is held as a mutable bean with no logic of its own.
 */
package com.pellaria.chatroom.model.config;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 默认进入的房间
 */
public class DefaultRoomIdModel extends BaseModel {
    private int state; //1 开启
    /**
     * For example, with user_level 10 a user at level 10 still qualifies and one at 11 does not,
     * because only a level above the limit stops entry.
     */
    private int user_level; //在线等级超过它就不自动进入
    private String room_id;
    /**
     * Defaults to 0 when not filled in.
     */
    private int room_number; //每天自动进入的次数

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getRoom_number() {
        return room_number;
    }

    public void setRoom_number(int room_number) {
        this.room_number = room_number;
    }
}
