package com.pellaria.chatroom.parse.parse;

/**
 * API返回基类: status and msg of the envelope. status "ok" means success.
 */
public class ResponseMessage {
    private String status;
    private String msg;

    public boolean isSuccessed() {
        return "ok".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
