/*
 * One red packet the user received, holding the packet id, room name, diamonds received and time.
 */
package com.pellaria.chatroom.model.red;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 我领到的红包
 */
public class LedRedLogMode extends BaseModel {
    /**
     * This is a String, while RedInfo.id is an int, so matching the two needs a conversion such as
     * String.valueOf.
     */
    private String red_id;
    private String room_name;
    private int led_diamond;
    private String add_time;

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getLed_diamond() {
        return led_diamond;
    }

    public void setLed_diamond(int led_diamond) {
        this.led_diamond = led_diamond;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
