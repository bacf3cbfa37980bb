/*
 * Describes one local audio file: id, title, artist, album, file path, duration, size and a play
 * flag. It is a plain bean: every field has a getter and a setter, and there is no other logic.
 */
package com.pellaria.chatroom.model;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 本地音乐
 */
public class MusicModel extends BaseModel {
    private long id;
    private String title;
    private String artist;
    private String album;
    private String data; //文件路径
    private int duration;
    /**
     * Stored as a long, so file sizes beyond the int range still fit.
     */
    private long size;
    private boolean play; //是否正在播放

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * The flag lives on each object separately. Setting it true on one track does not clear it on
     * another, so callers reset the old track themselves.
     */
    public void setPlay(boolean play) {
        this.play = play;
    }
}
