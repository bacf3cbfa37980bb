/*
 * Holds one search keyword. The no-arg constructor and the setter let a JSON reader fill it, while
 * the one-arg constructor builds an entry from a new search term.
 */
package com.pellaria.chatroom.model;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 一条搜索历史。历史列表以 JSON 存在 SharedPreferences 里。
 */
public class SearchRecordModel extends BaseModel {
    private String search_key;

    /**
     * fastjson 读取历史记录时使用
     */
    public SearchRecordModel() {
    }

    public SearchRecordModel(String search_key) {
        this.search_key = search_key;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }
}
