package com.pellaria.chatroom.interfaces;

/**
 * Gift count picked in the count popup.
 */
public interface GiftNumSelectCallBack {

    void SelectNum(int num);
}
