/*
 * Holds one process-wide context for helpers that have no page context. getContext returns null
 * until initContext has run.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;

/**
 * 消息模块的全局上下文：Application 启动时设置，给拿不到页面上下文的工具类用
 */
public class NimUIKit {

    private static Context sContext;

    public static void initContext(Context context) {
        // Keeping the application context avoids holding on to an Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
