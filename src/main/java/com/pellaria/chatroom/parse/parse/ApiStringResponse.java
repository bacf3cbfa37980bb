/*
 * Envelope for API replies whose "data" field is a plain string, bound to result by fastjson.
 * Success is still judged by the inherited status check.
 */
package com.pellaria.chatroom.parse.parse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * API返回String
 */
public class ApiStringResponse extends ResponseMessage {
    /**
     * 返回数据
     */
    @JSONField(name = "data")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
