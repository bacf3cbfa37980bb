/*
 * Callback signalled when a friend request attempt has finished.
 */
package com.pellaria.chatroom.msg.inter;

public interface AddFriendCallBack {

    void addFriendResult();
}
