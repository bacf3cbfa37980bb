/*
 * Same events as ChatEventCallBack, but carrying JMessage Message objects instead of NetEase
 * IMMessage, for friend and guild invitation results and for navigation to a room, friend page or
 * decoration.
 */
package com.pellaria.chatroom.msg.inter;

import cn.jpush.im.android.api.model.Message;

import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;

public interface JgChatEventCallBack {
    //添加好友 结果回调
    void resultCallBack(AddFriendAttachment attachment, Message message, String chatId, int error);

    //公会  邀请 加入  是否加入回调
    void joinUnion(UnionAttachment attachment, Message message, String chatId, int error);

    //进入公会房间
    void enterRoom(String roomId);

    //进入好友主页
    void enterFriendHome();

    //查看装扮
    void checkDecorate();

    void decorateGoods(String goodsId,String goodsName);
}
