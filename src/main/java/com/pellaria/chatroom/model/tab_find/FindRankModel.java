/*
 * One ranking entry on the discovery page: a name, an icon, a jump address and up to three user
 * avatars. All are plain Strings with direct accessors.
 */
package com.pellaria.chatroom.model.tab_find;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 发现页的排行榜入口
 */
public class FindRankModel extends BaseModel {
    private String rank_name;
    private String rank_icon;
    private String jump_url;
    /**
     * The three avatars are fixed separate fields rather than a list. A ranking with fewer users
     * leaves the rest null, and showing more than three needs a new field.
     */
    private String user_icon_1;
    private String user_icon_2;
    private String user_icon_3;

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public String getRank_icon() {
        return rank_icon;
    }

    public void setRank_icon(String rank_icon) {
        this.rank_icon = rank_icon;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getUser_icon_1() {
        return user_icon_1;
    }

    public void setUser_icon_1(String user_icon_1) {
        this.user_icon_1 = user_icon_1;
    }

    public String getUser_icon_2() {
        return user_icon_2;
    }

    public void setUser_icon_2(String user_icon_2) {
        this.user_icon_2 = user_icon_2;
    }

    public String getUser_icon_3() {
        return user_icon_3;
    }

    public void setUser_icon_3(String user_icon_3) {
        this.user_icon_3 = user_icon_3;
    }
}
