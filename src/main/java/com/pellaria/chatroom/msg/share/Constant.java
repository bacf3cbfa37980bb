package com.pellaria.chatroom.msg.share;

/**
 * 消息常量
 */
public class Constant {

    /**
     * 同意加好友后发给对方的文字（带 remote extension accept = "1"），对方收到后刷新好友
     */
    public static final String FILTER_MSG = "我们已经是好友啦，一起来聊天吧！";
}
