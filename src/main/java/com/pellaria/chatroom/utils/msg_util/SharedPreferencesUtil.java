/*
 * Thin static wrappers that read and write single string or int values in a private
 * SharedPreferences file named by the caller, opening that file on every call.
 */
package com.pellaria.chatroom.utils.msg_util;

import android.content.Context;

/**
 * 按文件名和 key 存取 SharedPreferences
 */
public class SharedPreferencesUtil {

    /**
     * Returns "" when the key is missing.
     */
    public static String getStringSharedPreferences(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringSharedPreferences(Context context, String fileName, String key, String value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // following get already sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key is missing.
     */
    public static int getIntSharedPreferences(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
