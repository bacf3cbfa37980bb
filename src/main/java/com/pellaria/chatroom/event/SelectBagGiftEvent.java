package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.GiftModel;

/**
 * The bag gift picked in the gift dialog, with the bag page it came from.
 */
public class SelectBagGiftEvent {
    private GiftModel giftModel;
    private int index;

    /**
     * index is the bag page the gift was picked on.
     */
    public SelectBagGiftEvent(GiftModel giftModel, int index) {
        this.giftModel = giftModel;
        this.index = index;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public int getIndex() {
        return index;
    }
}
