/*
 * One received-gift record, holding the gift name, image and quantity.
 */
package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 收到的礼物记录
 */
public class GiftRecordModel extends BaseModel {
    /**
     * A String, not an int, so adding counts needs Integer.parseInt, which throws
     * NumberFormatException on non-numeric or null text.
     */
    private String quantity;
    private String gift_name;
    private String gift_img;

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
