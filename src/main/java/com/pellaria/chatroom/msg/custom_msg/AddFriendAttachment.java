/*
 * Carries a friend id and a friend state string as attachment type AddFriend; parseData reads the
 * two keys from an incoming data object and packData writes the same two keys back, so both values
 * survive a round trip through CustomAttachment.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息
 *
 */
public class AddFriendAttachment extends CustomAttachment {

    private static final String KEY_FRIEND_ID = "friendId";//好友id
    private static final String KEY_FRIEND_STATE = "friendState";//好友状态

    private String  friendId;//好友id
    private String  state;//好友状态

    public AddFriendAttachment() {
        super(CustomAttachmentType.AddFriend);
    }

    /**
     * A key absent from data leaves its field null, since getString returns null for missing keys.
     */
    @Override
    protected void parseData(JSONObject data) {
        friendId = data.getString(KEY_FRIEND_ID);
        state = data.getString(KEY_FRIEND_STATE);

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_FRIEND_ID, friendId);
        data.put(KEY_FRIEND_STATE,state);
        return data;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getState() {
        return state;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
