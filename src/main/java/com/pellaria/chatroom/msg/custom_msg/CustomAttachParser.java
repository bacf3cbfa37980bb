/*
 * Turns the JSON string of a custom message into the matching CustomAttachment subclass, and
 * builds that string on the way out. parse reads the integer under type to choose a subclass and
 * hands the object under data to its fromJson; packData, called from CustomAttachment.toJson,
 * writes the same two keys, so its output reads back through parse.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的Json解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    //自定义消息
    private static final String KEY_TYPE = "type";//消息类型
    private static final String KEY_DATA = "data";//消息体数据


    @Override
    public MsgAttachment parse(String s) {

        CustomAttachment attachment = null;

        try {
            JSONObject object = JSON.parseObject(s);
            // A missing type key makes unboxing the Integer throw, and the catch below turns that
            // into a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);

            // A code with no case here leaves attachment null, so parse returns null.
            switch (type) {
                case CustomAttachmentType.CreateRoom:
                    attachment = new CreateRoomAttachment();
                    break;
                case CustomAttachmentType.AddFriend:
                    attachment = new AddFriendAttachment();
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.Union:
                    attachment = new UnionAttachment();
                    break;
                case CustomAttachmentType.Decorate:
                    attachment = new DecorateAttachment();
                    break;

            }

            if (attachment != null) {
                attachment.fromJson(data);
            }

        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * 组装自定义的消息数据->String
     * @param type
     * @param data
     * @return
     */
    public static  String packData(int type, JSONObject data){
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object is left out, so only the type key is written.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();//返回Json的String格式
    }

}
