/*
 * One row of the 心动值 ranking: the giving user's id, nickname, icon_url, sex, score and three level
 * image fields. Each field has a plain getter and setter, and the class has no logic.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 心动值排行
 */
public class CardiacRankingModel extends BaseModel {
    /**
     * The giver's id is kept as a String, not a number.
     */
    private String giving_user_id;
    private String nickname;
    private String icon_url;
    private int sex;
    private int cardiac_number; //心动值
    /**
     * charm_level_img, online_level_img and wealth_level_img are three separate values. Each is
     * read and written only through its own getter and setter.
     */
    private String charm_level_img;
    private String online_level_img;
    private String wealth_level_img;

    public String getGiving_user_id() {
        return giving_user_id;
    }

    public void setGiving_user_id(String giving_user_id) {
        this.giving_user_id = giving_user_id;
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

    /**
     * Nothing here sorts or ranks rows. Any ordering by this value has to be done by whoever holds
     * the list.
     */
    public int getCardiac_number() {
        return cardiac_number;
    }

    public void setCardiac_number(int cardiac_number) {
        this.cardiac_number = cardiac_number;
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
