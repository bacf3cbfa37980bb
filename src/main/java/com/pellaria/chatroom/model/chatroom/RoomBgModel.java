/*
 * Pairs a room background image reference with a selection flag; both fields have direct getters
 * and setters, and the flag starts false.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 房间背景
 */
public class RoomBgModel extends BaseModel {
    private String img;
    private boolean ischecked;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
