/*
 * Carries a sticker category and sticker name under attachment type Sticker, read from and written
 * to the stickerCategory and stickerName keys of the data object.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息:贴纸消息
 *
 */
public class StickerAttachment extends CustomAttachment {

    private final String KEY_STICKER_CATEGORY = "stickerCategory";
    private final String KEY_STICKER_NAME = "stickerName";

    private String  stickerCategory;//表情种类
    private String  stickerName;//表情名称

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves its field null rather than keeping an earlier value.
        stickerCategory = data.getString(KEY_STICKER_CATEGORY);
        stickerName = data.getString(KEY_STICKER_NAME);
    }

    @Override
    protected JSONObject packData() {
        // For category emoji and name smile, the packed message is type 4 with those two strings
        // in data.
        JSONObject data = new JSONObject();
        data.put(KEY_STICKER_CATEGORY, stickerCategory);
        data.put(KEY_STICKER_NAME, stickerName);
        return data;
    }



    public void setStickerCategory(String stickerCategory) {
        this.stickerCategory = stickerCategory;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getStickerCategory() {
        return stickerCategory;
    }

    public String getStickerName() {
        return stickerName;
    }
}
