/*
 * Describes one gift-sending event: who sent it, with their level values, which gift and how many,
 * and the list of recipients, each a SendGiftToUserModel. RoomMsgAndPushModel carries it as
 * sendGiftModelAll, and its accessors are plain reads and writes with no checks.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

public class SendGiftModelAll extends BaseModel {
    /**
     * Starts at 1, so a model built without setting it counts as an ordinary gift; values other
     * than 1 or 2 pass through unchecked.
     */
    int gift_type = 1; //1为普通礼物 2为神秘礼物

    int wealth_level; //财富等级
    int charm_level; //魅力等级
    int online_level; //在线时间等级

    String m_wowoid; // 送礼人oid
    String m_nickname; //送礼人昵称

    /**
     * Defaults to 0; nothing here ties it to the number of entries in sendGiftToUserModels.
     */
    int  giftnum;//礼物数量

    GiftModel  giftModel;//送礼内容

    String caifu_url;
    String meili_url;
    String time_url;

    /**
     * Stored and returned by reference, and null until set, so check it before iterating.
     */
    List<SendGiftToUserModel> sendGiftToUserModels;//被送礼人的列表

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(int charm_level) {
        this.charm_level = charm_level;
    }

    public int getOnline_level() {
        return online_level;
    }

    public void setOnline_level(int online_level) {
        this.online_level = online_level;
    }

    public String getM_wowoid() {
        return m_wowoid;
    }

    public void setM_wowoid(String m_wowoid) {
        this.m_wowoid = m_wowoid;
    }

    public String getM_nickname() {
        return m_nickname;
    }

    public void setM_nickname(String m_nickname) {
        this.m_nickname = m_nickname;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public String getCaifu_url() {
        return caifu_url;
    }

    public void setCaifu_url(String caifu_url) {
        this.caifu_url = caifu_url;
    }

    public String getMeili_url() {
        return meili_url;
    }

    public void setMeili_url(String meili_url) {
        this.meili_url = meili_url;
    }

    public String getTime_url() {
        return time_url;
    }

    public void setTime_url(String time_url) {
        this.time_url = time_url;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public List<SendGiftToUserModel> getSendGiftToUserModels() {
        return sendGiftToUserModels;
    }

    public void setSendGiftToUserModels(List<SendGiftToUserModel> sendGiftToUserModels) {
        this.sendGiftToUserModels = sendGiftToUserModels;
    }
}
