/*
 * One activity entry on the discovery page, holding an icon reference and a target address, each
 * with a direct getter and setter.
 */
package com.pellaria.chatroom.model.tab_find;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 发现页的活动
 */
public class FindActiveModel extends BaseModel {
    private String active_icon;
    private String active_url;

    public String getActive_icon() {
        return active_icon;
    }

    public void setActive_icon(String active_icon) {
        this.active_icon = active_icon;
    }

    public String getActive_url() {
        return active_url;
    }

    public void setActive_url(String active_url) {
        this.active_url = active_url;
    }
}
