package com.pellaria.chatroom.msg.module;

/**
 * Eventbus 通过好友申请
 */

public class EventPassFriend {
    /*
    无效类，无属性
     */
}
