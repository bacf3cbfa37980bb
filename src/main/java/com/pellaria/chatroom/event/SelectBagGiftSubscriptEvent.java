/*
 * Mutable holder for two ints, giftnum and position, set at construction and each replaceable
 * through its setter.
 */
package com.pellaria.chatroom.event;

public class SelectBagGiftSubscriptEvent {

    int giftnum;
    int position;

    /**
     * Both parameters are int, so a call that swaps giftnum and position compiles with no error.
     */
    public SelectBagGiftSubscriptEvent(int giftnum, int position) {
        this.giftnum = giftnum;
        this.position = position;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
