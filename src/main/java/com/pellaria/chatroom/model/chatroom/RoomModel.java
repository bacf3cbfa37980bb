/*
 * Holds one room's details: the internal and displayed ids, name, icon, password, heat, theme and
 * tag images, start time, and the name and sex of a user followed into the room. All fields are
 * Strings or ints with direct accessors. The class implements Serializable, so instances can be
 * written with Java serialization. The fields of BaseModel are only written if BaseModel itself is
 * Serializable; if it is not, it needs an accessible no-arg constructor for reading back to work.
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized forms unreadable.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomModel extends BaseModel implements Serializable {
    /**
     * room_id and nickname_room_id are set independently, and neither setter touches the other.
     */
    private String room_id;
    private String nickname_room_id; //显示的房间号
    private String room_name;
    private String room_icon;
    private String password; //房间密码，空表示没有
    private int hot; //热度
    private String room_theme;
    private String room_theme_url;
    private String room_tags_url;
    /**
     * Kept as raw text; nothing here parses it into a time value.
     */
    private String begin_time;
    /**
     * followName and followSex stay null and 0 unless a caller fills them, so a sex of 0 cannot be
     * told apart from unset.
     */
    private String followName; //跟随进房的用户昵称
    private int followSex; //跟随进房的用户性别

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getNickname_room_id() {
        return nickname_room_id;
    }

    public void setNickname_room_id(String nickname_room_id) {
        this.nickname_room_id = nickname_room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_icon() {
        return room_icon;
    }

    public void setRoom_icon(String room_icon) {
        this.room_icon = room_icon;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getRoom_theme() {
        return room_theme;
    }

    public void setRoom_theme(String room_theme) {
        this.room_theme = room_theme;
    }

    public String getRoom_theme_url() {
        return room_theme_url;
    }

    public void setRoom_theme_url(String room_theme_url) {
        this.room_theme_url = room_theme_url;
    }

    public String getRoom_tags_url() {
        return room_tags_url;
    }

    public void setRoom_tags_url(String room_tags_url) {
        this.room_tags_url = room_tags_url;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getFollowName() {
        return followName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public int getFollowSex() {
        return followSex;
    }

    public void setFollowSex(int followSex) {
        this.followSex = followSex;
    }
}
