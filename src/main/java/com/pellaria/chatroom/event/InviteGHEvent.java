/*
 * Mutable holder for two strings, to_wowoid and yunxin_accid, stored as passed and open to
 * replacement through setters.
 */
package com.pellaria.chatroom.event;

public class InviteGHEvent {
    String to_wowoid;
    String yunxin_accid;

    /**
     * Both parameters are String, so a call that swaps them still compiles with no warning.
     */
    public InviteGHEvent(String to_wowoid, String yunxin_accid) {
        this.to_wowoid = to_wowoid;
        this.yunxin_accid = yunxin_accid;
    }

    public String getTo_wowoid() {
        return to_wowoid;
    }

    public void setTo_wowoid(String to_wowoid) {
        this.to_wowoid = to_wowoid;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }
}
