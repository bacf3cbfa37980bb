/*
 * Writes message-module log lines at info level under one fixed tag.
 */
package com.pellaria.chatroom.msg.share;

import android.util.Log;

/**
 * IM 日志
 */
public class ImLog {

    private static final String TAG = "ImLog";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
