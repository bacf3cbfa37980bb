/*
 * Holds a name plus a check flag, one selectable option in a list. Both fields have plain getters
 * and setters, and ischeck starts false.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 房间主题，也用作举报选项
 */
public class RoomThemeModel extends BaseModel {
    private String name;
    private boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
