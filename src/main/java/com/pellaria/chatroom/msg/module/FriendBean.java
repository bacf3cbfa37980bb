/*
 * Holds a friend's profile fields on top of BaseModel, with a getter and setter for each of its
 * twelve fields. The fields are package-private, so code in the same package can also read them
 * directly.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 好友信息
 */

public class FriendBean extends BaseModel{
    /**
     * String fields stay null until their setter runs, and the int fields start at 0, so an unset
     * sex or can_show_city also reads as 0.
     */
    String wowo_id;
    String nickname;
    String icon_url;
    String birthday;
    int sex;
    String city;
    /**
     * Kept as an int, not a boolean; this class does not interpret its value.
     */
    int can_show_city;
    String in_room_id;//房间号
    String yunxin_accid;

    public String getWowo_id() {
        return wowo_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public int getCan_show_city() {
        return can_show_city;
    }

    public String getIn_room_id() {
        return in_room_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    /**
     * age is declared below its getter and is a String, so no arithmetic or parsing is done here.
     */
    public String getAge() {
        return age;
    }

    String age;

    public void setWowo_id(String wowo_id) {
        this.wowo_id = wowo_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCan_show_city(int can_show_city) {
        this.can_show_city = can_show_city;
    }

    public void setIn_room_id(String in_room_id) {
        this.in_room_id = in_room_id;
    }

    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Kept as a String; this class does no parsing or format check on it.
     */
    String offline_time;//离线时间

    public String getOffline_time() {
        return offline_time;
    }

    public void setOffline_time(String offline_time) {
        this.offline_time = offline_time;
    }

    /**
     * age_group is stored apart from age, and nothing here keeps the two in step.
     */
    public String getAge_group() {
        return age_group;
    }

    public void setAge_group(String age_group) {
        this.age_group = age_group;
    }

    String age_group;

}
