package com.pellaria.chatroom.event;

/**
 * 隐藏礼物次数的窗口
 */

public class GiftNumDismissEvent {
}
