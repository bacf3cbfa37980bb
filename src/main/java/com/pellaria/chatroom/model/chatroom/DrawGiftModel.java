/*
 * Holds one lottery prize as a mutable bean with a name, a count and a price; its three fields
 * have direct getters and setters and no other logic.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 抽奖抽中的礼物
 */
public class DrawGiftModel extends BaseModel {
    private String name;
    private int number;
    private int price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
