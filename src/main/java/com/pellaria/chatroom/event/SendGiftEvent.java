/*
 * Mutable holder for a gift count, the chosen GiftModel and a list of MicPlaceModel targets, all
 * supplied to the constructor. The getters return the stored references directly.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;

import java.util.List;

public class SendGiftEvent {
    int giftnum;
    GiftModel selectGiftModel;
    /**
     * The list is kept by reference, so changes the caller makes after construction show up
     * through getSelectUserMic.
     */
    List<MicPlaceModel> selectUserMic;

    /**
     * Nothing here checks giftnum, so zero or negative counts pass through unchanged.
     */
    public SendGiftEvent(int giftnum, GiftModel selectGiftModel, List<MicPlaceModel> selectUserMic) {
        this.giftnum = giftnum;
        this.selectGiftModel = selectGiftModel;
        this.selectUserMic = selectUserMic;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public GiftModel getSelectGiftModel() {
        return selectGiftModel;
    }

    public void setSelectGiftModel(GiftModel selectGiftModel) {
        this.selectGiftModel = selectGiftModel;
    }

    public List<MicPlaceModel> getSelectUserMic() {
        return selectUserMic;
    }

    public void setSelectUserMic(List<MicPlaceModel> selectUserMic) {
        this.selectUserMic = selectUserMic;
    }
}
