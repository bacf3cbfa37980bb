/*
 * Summary of a single red packet, with the sender's name and avatar, total diamonds, claimed and
 * total counts, and time.
 */
package com.pellaria.chatroom.model.red;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 红包详情
 */
public class RedDetailsMode extends BaseModel {
    private String nickname;
    private String icon_url;
    private int total_diamond;
    /**
     * The number left is total_number minus participate_number, for example 10 - 4 = 6. The class
     * keeps no relation between the two, so a claimed count above the total is not caught here.
     */
    private int participate_number; //已领个数
    private int total_number; //红包个数
    private String add_time;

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

    public int getTotal_diamond() {
        return total_diamond;
    }

    public void setTotal_diamond(int total_diamond) {
        this.total_diamond = total_diamond;
    }

    public int getParticipate_number() {
        return participate_number;
    }

    public void setParticipate_number(int participate_number) {
        this.participate_number = participate_number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
