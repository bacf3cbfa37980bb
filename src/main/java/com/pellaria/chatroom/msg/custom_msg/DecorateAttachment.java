/*
 * Carries a decoration id, decoration icon and animation name under attachment type Decorate;
 * parseData and packData use the same three keys, so the values survive a round trip through
 * CustomAttachParser.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 *
 * 自定义消息:装饰品消息
 */
public class DecorateAttachment extends CustomAttachment {

	private static final String KEY_DECORATE_ID = "decorateId";
	private static final String KEY_DECORATE_ICON = "decorateIcon";
	private static final String KEY_ANIMATION_NAME = "animationName";

	private String decorateId;//装扮的id
	private String decorateIcon;//装扮icon
	private String animationName;//动画名称
	
	public DecorateAttachment() {
		super(CustomAttachmentType.Decorate);
	}

	@Override
	protected void parseData(JSONObject data) {
		// Each missing key leaves its field null; every parse replaces all three fields rather
		// than merging with earlier values.
		decorateId = data.getString(KEY_DECORATE_ID);
		decorateIcon = data.getString(KEY_DECORATE_ICON);
		animationName = data.getString(KEY_ANIMATION_NAME);
	}

	@Override
	protected JSONObject packData() {
		// With decorateId 9, decorateIcon d.png and animationName spin, the type 3 message holds
		// those three strings under decorateId, decorateIcon and animationName.
		JSONObject data = new JSONObject();
		data.put(KEY_DECORATE_ID, decorateId);
		data.put(KEY_DECORATE_ICON, decorateIcon);
		data.put(KEY_ANIMATION_NAME, animationName);
		return data;
	}

	public String getDecorateId() {
		return decorateId;
	}

	public String getDecorateIcon() {
		return decorateIcon;
	}

	public void setDecorateId(String decorateId) {
		this.decorateId = decorateId;
	}

	public void setDecorateIcon(String decorateIcon) {
		this.decorateIcon = decorateIcon;
	}

	public String getAnimationName() {
		return animationName;
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}
}
