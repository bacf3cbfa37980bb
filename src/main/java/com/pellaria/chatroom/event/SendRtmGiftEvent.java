/*
 * Holds the same three fields and accessors as SendGiftEvent, namely a count, a GiftModel and a
 * MicPlaceModel list. It is a distinct type, so code can tell the two apart by class alone.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;

import java.util.List;

public class SendRtmGiftEvent {
    int giftnum;
    GiftModel selectGiftModel;
    /**
     * The list is stored by reference, so later changes made through the caller's handle are
     * visible here too.
     */
    List<MicPlaceModel> selectUserMic;

    /**
     * Nothing here checks giftnum or the arguments for null, so they pass through unchanged.
     */
    public SendRtmGiftEvent(int giftnum, GiftModel selectGiftModel, List<MicPlaceModel> selectUserMic) {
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
