/*
 * A singleton that reads and writes four notification switches as ints in SharedPreferences
 * through SharedPreferencesUtils, each under its own key. A switch that was never saved reads as
 * 1. setConfig rebuilds the Yunxin message notification channel, and openPermissionSetting opens
 * the system notification settings for this app.
 */
package com.pellaria.chatroom.msg.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pellaria.chatroom.msg.notice.NotificationChannelCompat26;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

/**
 * 消息通知开关，存在本地：1 开，0 关，默认全开
 */
public class SettingManager {

    /**
     * Stored preference keys; renaming one makes saved values read as the default 1 again.
     */
    private static final String KEY_MSG_NOTICE_SOUND = "MSG_NOTICE_SOUND";
    private static final String KEY_MSG_NOTICE_VIBRATE = "MSG_NOTICE_VIBRATE";
    private static final String KEY_FRIEND_APPLY_NOTICE = "FRIEND_APPLY_NOTICE";
    private static final String KEY_STRANGER_NOTICE = "STRANGER_NOTICE";

    private static SettingManager sInstance;

    public static synchronized SettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        return sInstance;
    }

    /**
     * 消息提醒声音
     */
    public int getMsgNoticeSound(Context context) {
        return get(context, KEY_MSG_NOTICE_SOUND);
    }

    public void setMsgNoticeSound(Context context, int value) {
        SharedPreferencesUtils.setParam(context, KEY_MSG_NOTICE_SOUND, value);
    }

    /**
     * 消息提醒震动
     */
    public int getMsgNoticeVibrate(Context context) {
        return get(context, KEY_MSG_NOTICE_VIBRATE);
    }

    public void setMsgNoticeVibrate(Context context, int value) {
        SharedPreferencesUtils.setParam(context, KEY_MSG_NOTICE_VIBRATE, value);
    }

    /**
     * 好友申请通知
     */
    public int getFriendApplyNotice(Context context) {
        return get(context, KEY_FRIEND_APPLY_NOTICE);
    }

    public void setFriendApplyNotice(Context context, int value) {
        SharedPreferencesUtils.setParam(context, KEY_FRIEND_APPLY_NOTICE, value);
    }

    /**
     * 陌生人消息通知
     */
    public int getStarangerNotice(Context context) {
        return get(context, KEY_STRANGER_NOTICE);
    }

    public void setStarangerNotice(Context context, int value) {
        SharedPreferencesUtils.setParam(context, KEY_STRANGER_NOTICE, value);
    }

    /**
     * 声音、震动改了以后让通知生效：Android 8.0 起声音和震动由通知渠道决定，按当前开关换一个渠道
     */
    public void setConfig(Context context) {
        // Delegates entirely to NotificationChannelCompat26; no switch value is read here.
        NotificationChannelCompat26.createNIMMessageNotificationChannel(context);
    }

    /**
     * 打开本应用的系统通知设置页
     */
    public static void openPermissionSetting(Context context) {
        Intent intent;
        // From Android 8.0 the per-app notification settings screen is opened, with the package
        // name in an extra. Older versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets the call work when context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private int get(Context context, String key) {
        // The default 1 is used when the key is absent, so a fresh install reads every switch as
        // on. The stored value is cast to Integer.
        return (Integer) SharedPreferencesUtils.getParam(context, key, 1);
    }
}
