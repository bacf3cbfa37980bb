/*
 * Carries a room name, room id and room icon under attachment type CreateRoom, mapping each field
 * to its own JSON key in both parseData and packData so the three values survive a round trip.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息
 *
 */
public class CreateRoomAttachment extends CustomAttachment {

    private static final String KEY_TITLE = "roomName";
    private static final String KEY_ID = "roomId";
    private static final String KEY_ICON = "roomIcon";

    private String roomName;//房间名
    private String roomId;//要加入的房间id
    private String roomIcon;//房间icon

    public CreateRoomAttachment() {
        super(CustomAttachmentType.CreateRoom);
    }

    @Override
    protected void parseData(JSONObject data) {
        roomId = data.getString(KEY_ID);
        roomName = data.getString(KEY_TITLE);
        roomIcon = data.getString(KEY_ICON);

    }

    @Override
    protected JSONObject packData() {
        // For example, roomId 88, roomName Lobby and roomIcon a.png become a data object with keys
        // roomId, roomName and roomIcon, which CustomAttachParser.packData wraps with type 1.
        JSONObject data = new JSONObject();
        data.put(KEY_ICON, roomIcon);
        data.put(KEY_ID, roomId);
        data.put(KEY_TITLE, roomName);
        return data;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }
}
