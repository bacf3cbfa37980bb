package com.pellaria.chatroom.service;

import android.app.IntentService;
import android.content.Intent;

import com.pellaria.chatroom.utils.LogUtil;

/**
 * 个推消息接收服务（PushManager.registerPushIntentService 注册），记录收到的推送
 */
public class PushIntentService extends IntentService {

    private static final String TAG = "PushIntentService";

    public PushIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            LogUtil.e(TAG, "收到推送：" + intent + " " + intent.getExtras());
        }
    }
}
