/*
 * Pairs the sender's avatar with the small image of the largest gift received, as two String
 * fields with direct getters and setters.
 */
package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 收到的最大礼物
 */
public class GetBigGiftModel extends BaseModel {
    private String icon_url; //送礼人头像
    private String gift_small_img;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getGift_small_img() {
        return gift_small_img;
    }

    public void setGift_small_img(String gift_small_img) {
        this.gift_small_img = gift_small_img;
    }
}
