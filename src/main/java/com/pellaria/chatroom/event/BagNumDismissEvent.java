package com.pellaria.chatroom.event;

/**
 * 隐藏背包的赠送num
 */

public class BagNumDismissEvent {
}
