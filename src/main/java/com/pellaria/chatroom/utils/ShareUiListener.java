package com.pellaria.chatroom.utils;

import com.tencent.tauth.IUiListener;

/**
 * QQ 分享结果的回调
 */
public abstract class ShareUiListener implements IUiListener {
}
