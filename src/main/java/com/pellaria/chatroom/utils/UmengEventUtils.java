/*
 * Passes a custom analytics event id and its string attributes straight to MobclickAgent.
 */
package com.pellaria.chatroom.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟自定义事件统计
 */
public class UmengEventUtils {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
