/*
 * Carries one tips string under attachment type Tips, stored under the tips key of the data object
 * in both directions.
 */
package com.pellaria.chatroom.msg.custom_msg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息:提示消息
 */
public class TipsAttachment extends CustomAttachment {
	
	private final String KEY_TIPS = "tips";
	
	private String tips;
	
	public TipsAttachment() {
		super(CustomAttachmentType.Tips);
	}
	
	@Override
	protected void parseData(JSONObject data) {
		tips = data.getString(KEY_TIPS);
	}
	
	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		// With tips Hello the packed message is type 6 with data holding tips Hello.
		data.put(KEY_TIPS, tips);
		
		return data;
	}
	
	public String getTips() {
		return tips;
	}
	
	public void setTips(String tips){
		this.tips = tips;
	}
}
