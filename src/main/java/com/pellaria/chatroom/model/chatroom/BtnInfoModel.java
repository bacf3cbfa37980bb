/*
 * Describes one action button aimed at a user. The constructor fixes the target user and seat;
 * type is set afterwards through setType.
 */
package com.pellaria.chatroom.model.chatroom;

/**
 * 用户菜单里的一个按钮：对谁（wowo_id、昵称、麦位）做哪种操作（type）。
 */
public class BtnInfoModel {
    private int type; //按钮类型，决定文字、图标和点击后发的事件
    private String to_wowoid;
    private String to_nickname;
    private int mic_num; //从聊天消息里打开时为 -999

    /**
     * type is not a constructor parameter, so it stays 0 until setType is called. Target id,
     * nickname and seat have no setters.
     */
    public BtnInfoModel(String to_wowoid, String to_nickname, int mic_num) {
        this.to_wowoid = to_wowoid;
        this.to_nickname = to_nickname;
        this.mic_num = mic_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public int getMic_num() {
        return mic_num;
    }
}
