/*
 * One points-for-diamonds exchange option, holding an id, the diamonds given and the points
 * charged, all as ints.
 */
package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 积分兑换钻石的选项
 */
public class PromoteExchangeModel extends BaseModel {
    private int id;
    /**
     * For example, integral 100 with price 10 trades 100 points for 10 diamonds.
     */
    private int price; //钻石
    private int integral; //积分

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
