package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 收到的礼物记录
 */
public class GiftRecordModel extends BaseModel {
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
