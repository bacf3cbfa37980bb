/*
 * Holds one comment on a post as plain fields with getters and setters; extending BaseModel makes
 * it Serializable, so it can be passed in an Intent or Bundle.
 */
package com.pellaria.chatroom.dynamic.model;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 动态的评论
 */
public class DynamicCommentsListModel extends BaseModel {
    /**
     * The comment id is an int, while user_id is kept as a string.
     */
    private int id;
    private String user_id; //评论人的 wowo_id
    private String nickname;
    private String icon_url;
    /**
     * Stored as a raw int; no values are defined here.
     */
    private int sex;
    private String content;
    /**
     * Stored as plain text; nothing here parses it into a date.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
