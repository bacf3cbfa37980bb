/*
 * One red packet the user sent, holding its id, room name, total and remaining diamonds, a state
 * and a creation time, with direct accessors.
 */
package com.pellaria.chatroom.model.red;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 我发出的红包
 */
public class HairRedLogMode extends BaseModel {
    private String id; //红包 id
    private String room_name;
    /**
     * The claimed amount is not stored and comes from total minus remaining, for example 100 - 30
     * = 70. The class keeps no relation between the two fields, so it does not hold remaining
     * between 0 and total.
     */
    private int total_diamond;
    private int remaining_diamond; //未领完的钻石
    /**
     * Defaults to 0, so a record that was never filled in reads as still in progress.
     */
    private int state; //0 进行中
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getTotal_diamond() {
        return total_diamond;
    }

    public void setTotal_diamond(int total_diamond) {
        this.total_diamond = total_diamond;
    }

    public int getRemaining_diamond() {
        return remaining_diamond;
    }

    public void setRemaining_diamond(int remaining_diamond) {
        this.remaining_diamond = remaining_diamond;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
