/*
 * Thin wrappers that log at error level through android.util.Log, using the fixed tag "LogUtil"
 * when no tag is passed.
 */
package com.pellaria.chatroom.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
