/*
 * Describes one online song, with its name, singer, type, download location and download state, as
 * a mutable bean with direct accessors.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 在线音乐
 */
public class OnlineMusicMode extends BaseModel {
    private String mp3_name;
    private String singer;
    private String type;
    private String path; //下载地址
    /**
     * Starts at 0 on a new instance. setState accepts any int, so nothing here enforces the order
     * 0, 1, 2 or stops a caller from going back a step.
     */
    private int state; //0 未下载 1 下载中 2 已下载

    public String getMp3_name() {
        return mp3_name;
    }

    public void setMp3_name(String mp3_name) {
        this.mp3_name = mp3_name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
