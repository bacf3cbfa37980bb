/*
 * Holds one home-page banner as parsed from the server: the image to show and the web page it
 * opens when tapped.
 */
package com.pellaria.chatroom.model.tab_wowo;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 首页 banner
 */
public class BannerModel extends BaseModel {
    private String banner_url;
    private String h5_url; //点击打开的网页

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
