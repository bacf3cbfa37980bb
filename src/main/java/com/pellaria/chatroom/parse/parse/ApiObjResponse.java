/*
 * Envelope for API replies whose "data" field is a single object. fastjson binds it to result as
 * T, and status and msg are inherited.
 */
package com.pellaria.chatroom.parse.parse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * API返回对象
 */
public class ApiObjResponse<T> extends ResponseMessage {
    /**
     * 返回数据
     */
    @JSONField(name = "data")
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
