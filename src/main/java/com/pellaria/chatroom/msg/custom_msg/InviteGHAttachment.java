/*
 * Carries a single gh_id string under attachment type InviteGH, read from and written to the gh_id
 * key of the data object.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息:邀请公会消息
 *
 */
public class InviteGHAttachment extends CustomAttachment {

    private static final String KEY_TITLE = "roomName";
    private static final String KEY_ID = "gh_id";
    private static final String KEY_ICON = "roomIcon";

    private String gh_id;//公会id


    public InviteGHAttachment() {
        super(CustomAttachmentType.InviteGH);
    }

    @Override
    protected void parseData(JSONObject data) {
        gh_id = data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        // With gh_id 12 the packed message is type 7 with a data object holding only gh_id 12.
        JSONObject data = new JSONObject();
        data.put(KEY_ID, gh_id);
        return data;
    }

    public String getGh_id() {
        return gh_id;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }
}
