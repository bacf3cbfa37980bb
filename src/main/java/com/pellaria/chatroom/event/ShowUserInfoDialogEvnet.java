/*
 * Holds one string, wowoid, stored as passed with no check and replaceable through the setter.
 */
package com.pellaria.chatroom.event;

public class ShowUserInfoDialogEvnet {
    String wowoid;

    public ShowUserInfoDialogEvnet(String wowoid) {
        this.wowoid = wowoid;
    }

    public String getWowoid() {
        return wowoid;
    }

    public void setWowoid(String wowoid) {
        this.wowoid = wowoid;
    }
}
