/*
 * Represents one user waiting in the mic queue: the mic number, nickname, avatar, sex, age group
 * and three level badge images. It is a plain mutable bean, and each of its eight fields has a
 * direct getter and setter with no validation.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 排麦队列中的用户
 */
public class LineUpModel extends BaseModel {
    /**
     * An int that defaults to 0 when it is not set, so here a 0 cannot be told apart from an unset
     * value.
     */
    private int mic_num;
    private String nickname;
    private String icon_url;
    private int sex;
    /**
     * Kept as a String rather than a number, so it is shown as given and not computed.
     */
    private String age_group;
    /**
     * The three level fields hold image references, not numeric levels; the levels themselves are
     * not stored in this class.
     */
    private String charm_level_img;
    private String online_level_img;
    private String wealth_level_img;

    public int getMic_num() {
        return mic_num;
    }

    public void setMic_num(int mic_num) {
        this.mic_num = mic_num;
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

    public String getAge_group() {
        return age_group;
    }

    public void setAge_group(String age_group) {
        this.age_group = age_group;
    }

    public String getCharm_level_img() {
        return charm_level_img;
    }

    public void setCharm_level_img(String charm_level_img) {
        this.charm_level_img = charm_level_img;
    }

    public String getOnline_level_img() {
        return online_level_img;
    }

    public void setOnline_level_img(String online_level_img) {
        this.online_level_img = online_level_img;
    }

    public String getWealth_level_img() {
        return wealth_level_img;
    }

    public void setWealth_level_img(String wealth_level_img) {
        this.wealth_level_img = wealth_level_img;
    }
}
