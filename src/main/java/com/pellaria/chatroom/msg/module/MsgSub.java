/*
 * Keeps a package-private PushMsgModel list that starts null; the empty constructor sets nothing,
 * so same-package code reads and writes the field directly.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.model.PushMsgModel;

import java.util.List;

/**
 * 存放各类消息的二级实体
 */

public class MsgSub {
    List<PushMsgModel>mListPushModel;

    public MsgSub() {

    }
}
