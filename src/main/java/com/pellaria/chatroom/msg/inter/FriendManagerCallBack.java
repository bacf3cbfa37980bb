/*
 * Callbacks for accepting or declining a friend application, each passing the ApplyFriend record.
 */
package com.pellaria.chatroom.msg.inter;

import com.pellaria.chatroom.msg.module.ApplyFriend;

public interface FriendManagerCallBack {

    void passApply(ApplyFriend applyFriend);
    void cancel(ApplyFriend applyFriend);
}
