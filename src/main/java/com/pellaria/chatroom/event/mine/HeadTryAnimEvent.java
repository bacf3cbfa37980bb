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

    public String getGif_id() {
        return gif_id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
