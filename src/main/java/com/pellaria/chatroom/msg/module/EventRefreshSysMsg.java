package com.pellaria.chatroom.msg.module;

/**
 * 刷新系统消息
 */

public class EventRefreshSysMsg {
    //无效类
}
