package com.pellaria.chatroom.ui.activity.mine;

/**
 * 聊天里装扮卡片的“去看看”：进入装扮商城
 */
public class ShopMyActivity extends ShopActivity {
}
