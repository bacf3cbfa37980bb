package com.pellaria.chatroom.msg.module;

/**
 * 移除好友通知红点
 */

public class EventReadApplyFriend {
    //无效类
}
