/*
 * Carries a union id and union state under attachment type Union, mapped to the unionId and
 * unionState keys of the data object when parsing and packing.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息:公会消息
 *
 */
public class UnionAttachment extends CustomAttachment {

    private static final String KEY_ID = "unionId";//公会id
    private static final String KEY_STATE = "unionState";//公会状态

    private String  unionId;//公会id
    private String  unionState;//公会状态

    public UnionAttachment() {
        super(CustomAttachmentType.Union);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys give null fields.
        unionId = data.getString(KEY_ID);
        unionState = data.getString(KEY_STATE);

    }

    @Override
    protected JSONObject packData() {
        // With unionId 5 and unionState 2, the packed message carries type 5 and those two strings
        // in data.
        JSONObject data = new JSONObject();
        data.put(KEY_ID, unionId);
        data.put(KEY_STATE,unionState);
        return data;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnionState() {
        return unionState;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionState(String unionState) {
        this.unionState = unionState;
    }
}
