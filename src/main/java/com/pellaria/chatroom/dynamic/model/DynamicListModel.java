/*
 * Holds one post, with its author, text, image list, like state and counts, as plain fields with
 * getters and setters. It and its nested image type extend BaseModel, so the whole object, list
 * included, can be serialized.
 */
package com.pellaria.chatroom.dynamic.model;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

/**
 * 动态
 */
public class DynamicListModel extends BaseModel {
    /**
     * The post id is an int; user_id and in_room_id are strings.
     */
    private int id;
    private String user_id; //发布人的 wowo_id
    private String nickname;
    private String icon_url;
    private int sex;
    private String content;
    /**
     * Stored as plain text; nothing here parses it into a date.
     */
    private String create_time;
    /**
     * Null until setImages is called; each entry carries one file URL.
     */
    private List<MyImages> images;
    /**
     * Kept separately from islikes; changing one does not update the other.
     */
    private int likes_number;
    private int islikes; //1 已点赞
    private int comments; //评论数
    private String in_room_id; //发布人所在房间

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

    public List<MyImages> getImages() {
        return images;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list show
     * through getImages.
     */
    public void setImages(List<MyImages> images) {
        this.images = images;
    }

    public int getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(int likes_number) {
        this.likes_number = likes_number;
    }

    public int getIslikes() {
        return islikes;
    }

    public void setIslikes(int islikes) {
        this.islikes = islikes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getIn_room_id() {
        return in_room_id;
    }

    public void setIn_room_id(String in_room_id) {
        this.in_room_id = in_room_id;
    }

    /**
     * 动态里的图片
     */
    public static class MyImages extends BaseModel {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }
}
