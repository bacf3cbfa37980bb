package com.pellaria.chatroom.event.mine;

/**
 * Try-on of a headwear. headUrl is set when the item has no animation.
 */
public class HeadTryAnimEvent {
    private String gif_id;
    private String headUrl;

    public HeadTryAnimEvent(String gif_id) {
        this.gif_id = gif_id;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
