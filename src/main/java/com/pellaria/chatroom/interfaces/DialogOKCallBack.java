package com.pellaria.chatroom.interfaces;

/**
 * OK / cancel buttons of a dialog.
 */
public interface DialogOKCallBack {

    void onClickOK();

    void onClickCancel();
}
