/*
 * Callback invoked to delete a message; it takes no arguments.
 */
package com.pellaria.chatroom.msg.inter;

public interface DeleteMsgCallBack {

    void delete();
}
