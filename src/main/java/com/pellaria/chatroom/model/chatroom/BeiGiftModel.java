/*
 * Holds the list of backpack gifts together with their total value. Both have plain getters and
 * setters, and nothing checks that the total matches the list.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

/**
 * 背包礼物
 */
public class BeiGiftModel extends BaseModel {
    private List<GiftModel> data;
    private int total_price; //总价值

    public List<GiftModel> getData() {
        return data;
    }

    public void setData(List<GiftModel> data) {
        this.data = data;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }
}
