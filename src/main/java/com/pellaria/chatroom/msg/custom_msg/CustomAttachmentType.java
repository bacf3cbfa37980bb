package com.pellaria.chatroom.msg.custom_msg;

/**
 * 自定义消息Type Interface
 *
 */
public interface CustomAttachmentType {

    //自定义消息
    int CreateRoom = 1;//进入加入房间消息
    /**
     * These numbers travel in the "type" field of every custom message; changing one breaks
     * parsing of messages already sent.
     */
    int AddFriend = 2;//加好友消息
    int Decorate = 3;//装饰品消息
    int Sticker = 4;//表情消息
    int Union = 5;//公会消息
    int Tips = 6;//提示消息
    int InviteGH = 7;//邀请公会信息

}
