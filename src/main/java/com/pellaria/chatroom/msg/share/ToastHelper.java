/*
 * Shows short or long toasts from any thread. show switches to the application context, then
 * displays at once on the main thread or posts the toast to the main looper otherwise.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 消息模块的提示，IM 回调可能不在主线程，所以统一切到主线程显示
 */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        // The resource string is resolved on the calling thread, before any hand-off.
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String text, final int duration) {
        // Using the application context keeps a posted toast from holding the passed Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }
}
