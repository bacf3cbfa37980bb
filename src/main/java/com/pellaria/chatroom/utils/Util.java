package com.pellaria.chatroom.utils;

import android.content.Context;

/**
 * 杂项工具
 */
public class Util {

    /**
     * Clicks closer together than this count as a double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    public static String getMyPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * True when the last accepted click was less than 500 ms ago. Only accepted clicks (false
     * results) are recorded.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
