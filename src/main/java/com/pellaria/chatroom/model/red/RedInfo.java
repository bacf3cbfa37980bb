/*
 * A red packet as shown in a room, with its id, sender, total diamonds, time, a start delay, the
 * server's time and a state.
 */
package com.pellaria.chatroom.model.red;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 房间里的红包
 */
public class RedInfo extends BaseModel {
    private int id;
    private String nickname;
    private String icon_url;
    private int total_diamond;
    private String add_time;
    /**
     * delay is in minutes while service_time is in seconds, so comparing them needs a factor of
     * 60; for example, delay 2 equals 120 seconds.
     */
    private int delay; //延迟开抢，分钟
    /**
     * A long, so converting to milliseconds by multiplying by 1000 does not overflow as an int
     * would.
     */
    private long service_time; //服务器时间，秒
    /**
     * Defaults to 0, so an unfilled instance reads as claimable.
     */
    private int state; //0 可抢

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getTotal_diamond() {
        return total_diamond;
    }

    public void setTotal_diamond(int total_diamond) {
        this.total_diamond = total_diamond;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public long getService_time() {
        return service_time;
    }

    public void setService_time(long service_time) {
        this.service_time = service_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
