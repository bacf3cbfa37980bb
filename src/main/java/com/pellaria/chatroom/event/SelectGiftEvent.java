package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.GiftModel;

/**
 * The shop gift picked in the gift dialog.
 */
public class SelectGiftEvent {
    private GiftModel giftModel;

    public SelectGiftEvent(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }
}
