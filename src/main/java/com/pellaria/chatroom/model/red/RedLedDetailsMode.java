/*
 * One claim on a red packet, giving the claimer's nickname and avatar and the diamonds they got,
 * as a three-field mutable bean.
 */
package com.pellaria.chatroom.model.red;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 红包的领取记录
 */
public class RedLedDetailsMode extends BaseModel {
    private String nickname;
    private String icon_url;
    private int led_diamond;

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

    public int getLed_diamond() {
        return led_diamond;
    }

    public void setLed_diamond(int led_diamond) {
        this.led_diamond = led_diamond;
    }
}
