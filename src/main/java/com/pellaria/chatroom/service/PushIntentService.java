/*
 * Handles each delivered push on the IntentService worker thread. It reads the byte-array extra
 * "payload" and parses it as JSON into a PushMsgModel. It then inserts the model through the
 * application's DAO session, raises an unread counter in shared preferences by one and posts the
 * model as an event.
 */
package com.pellaria.chatroom.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.model.PushMsgModel;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

/**
 * 个推消息接收服务（PushManager.registerPushIntentService 注册）：透传的 payload
 * {msg_type, content, datetime} 存进 PushMsgModel 表，未读数 +1，再发给消息页
 */
public class PushIntentService extends IntentService {

    private static final String TAG = "PushIntentService";

    public PushIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        byte[] payload = intent == null ? null : intent.getByteArrayExtra("payload");
        // A null intent or a missing payload extra is dropped without any logging or storage.
        if (payload == null) {
            return;
        }
        LogUtil.e(TAG, "收到推送：" + new String(payload));
        PushMsgModel msgModel = JSON.parseObject(new String(payload), PushMsgModel.class);
        ((ChatRoomApplication) getApplication()).getDaoSession().insert(msgModel);
        // msg_type 1 counts toward SYS_MSG_NUM and any other type toward WOWO_MSG_NUM. For
        // example, a type-2 push with a stored WOWO_MSG_NUM of 3 leaves it at 4, and a missing key
        // starts from the default 0.
        String key = msgModel.getMsg_type() == 1 ? "SYS_MSG_NUM" : "WOWO_MSG_NUM";
        SharedPreferencesUtils.setParam(this, key, (int) SharedPreferencesUtils.getParam(this, key, 0) + 1);
        EventUtil.post(msgModel);
    }
}
