/*
 * Carries an API response whose JSON "data" object is read into a map keyed by integers, next to
 * the fields it inherits from ResponseMessage.
 */
package com.pellaria.chatroom.parse.parse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * API返回Map
 */
public class ApiMapResponse<T> extends ResponseMessage {
    /**
     * {@link Map} 返回数据
     */
    @JSONField(name = "data")
    private Map<Integer, T> result;

    public Map<Integer, T> getResult() {
        return result;
    }

    public void setResult(Map result) {
        this.result = result;
    }
}
