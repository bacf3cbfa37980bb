/*
 * Envelope for API replies whose "data" field holds a JSON array. fastjson binds that key to
 * result, and status and msg come from ResponseMessage.
 */
package com.pellaria.chatroom.parse.parse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * API返回List
 */
public class ApiListResponse<T> extends ResponseMessage {
    /**
     * {@link List} 返回数据
     */
    @JSONField(name = "data")
    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
