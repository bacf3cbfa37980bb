/*
 * Holds the state of one mic seat: its index; whether it is empty, locked or muted; the occupant's
 * id, name, avatar, head decorations and sex; counters for heart value and likes; crown and bomb
 * values; a gift icon; and a selection flag. It is a plain mutable bean with a getter and setter
 * per field and no logic. The int flags use the codes noted on each field, and nothing here checks
 * them.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 麦位信息
 */
public class MicPlaceModel extends BaseModel {
    /**
     * A fresh object has mic_num 0, not the owner-seat value, so the owner seat must be set
     * explicitly.
     */
    private int mic_num; //麦位序号，999 表示房主位
    /**
     * Defaults to 0, which under this coding reads as occupied, so an instance built without
     * setting it looks occupied even while the occupant fields are still null.
     */
    private int is_null; //0 有人 1 空麦
    private int is_lock; //1 锁麦
    private int mic_state; //1 闭麦
    private String mic_wowo_id;
    private String mic_nickname;
    private String mic_icon;
    /**
     * The whole separated string is stored as a single value, and splitting is left to callers;
     * for example "a###b" splits into two entries.
     */
    private String mic_head_id; //头饰，### 分隔
    private int sex;
    private int heart_num; //心动值
    private int mic_like; //点赞数
    private int crown;
    private int bomb;
    private String gift_icon;
    /**
     * A client-side selection flag kept alongside the seat data; it starts false.
     */
    private boolean ischecked; //送礼时是否选中

    public int getMic_num() {
        return mic_num;
    }

    public void setMic_num(int mic_num) {
        this.mic_num = mic_num;
    }

    public int getIs_null() {
        return is_null;
    }

    public void setIs_null(int is_null) {
        this.is_null = is_null;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getMic_state() {
        return mic_state;
    }

    public void setMic_state(int mic_state) {
        this.mic_state = mic_state;
    }

    public String getMic_wowo_id() {
        return mic_wowo_id;
    }

    public void setMic_wowo_id(String mic_wowo_id) {
        this.mic_wowo_id = mic_wowo_id;
    }

    public String getMic_nickname() {
        return mic_nickname;
    }

    public void setMic_nickname(String mic_nickname) {
        this.mic_nickname = mic_nickname;
    }

    public String getMic_icon() {
        return mic_icon;
    }

    public void setMic_icon(String mic_icon) {
        this.mic_icon = mic_icon;
    }

    public String getMic_head_id() {
        return mic_head_id;
    }

    public void setMic_head_id(String mic_head_id) {
        this.mic_head_id = mic_head_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeart_num() {
        return heart_num;
    }

    public void setHeart_num(int heart_num) {
        this.heart_num = heart_num;
    }

    public int getMic_like() {
        return mic_like;
    }

    public void setMic_like(int mic_like) {
        this.mic_like = mic_like;
    }

    public int getCrown() {
        return crown;
    }

    public void setCrown(int crown) {
        this.crown = crown;
    }

    public int getBomb() {
        return bomb;
    }

    public void setBomb(int bomb) {
        this.bomb = bomb;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
