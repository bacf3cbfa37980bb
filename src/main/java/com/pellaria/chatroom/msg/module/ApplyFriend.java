package com.pellaria.chatroom.msg.module;

/**
 * 好友申请
 */
public class ApplyFriend {
    //目前只作为 FriendManagerCallBack 的参数类型，没有属性
}
