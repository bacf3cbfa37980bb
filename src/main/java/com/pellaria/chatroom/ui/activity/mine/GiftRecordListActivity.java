package com.pellaria.chatroom.ui.activity.mine;

/**
 * 个人主页礼物墙的完整列表（extra "wowo_id"），与礼物记录同一页面
 */
public class GiftRecordListActivity extends GiftRecordActivity {
}
