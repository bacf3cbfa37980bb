/*
 * Holds the profile from a QQ login: an app-scoped id, nickname, avatar URL and a sex code.
 */
package com.pellaria.chatroom.model.user;

/**
 * QQ 登录拿到的用户信息
 */
public class QQInfo {
    private String qq_app_id;
    private String nikename;
    private String head_url;
    /**
     * Being a primitive int, this stays 0 when never set, which already reads as unknown.
     */
    private int sex; //1 男 2 女 0 未知

    public String getQq_app_id() {
        return qq_app_id;
    }

    public void setQq_app_id(String qq_app_id) {
        this.qq_app_id = qq_app_id;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
