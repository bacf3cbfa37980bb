package com.pellaria.chatroom.msg.module;

/**
 * 刷新好友列表
 */

public class EventRefreshFriendList {
    //无效类，无属性
}
