/*
 * Holds one home-page room category, an id and a display name. It is Serializable, so a whole
 * category can be put into an Intent extra or a Bundle.
 */
package com.pellaria.chatroom.model.tab_wowo;

import com.pellaria.chatroom.base.BaseModel;

import java.io.Serializable;

/**
 * 首页房间分类
 */
public class CategoryModel extends BaseModel implements Serializable {
    private String cate_id;
    private String cate_name;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
