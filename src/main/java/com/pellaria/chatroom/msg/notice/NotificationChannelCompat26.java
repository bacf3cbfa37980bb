/*
 * Keeps the chat-message notification channel in step with the user's sound and vibrate settings.
 * The channel id is built from both settings, so createNIMMessageNotificationChannel deletes every
 * other channel with the same prefix and creates the one for the current pair if it is missing.
 * Notifications posted with getNIMChannelId then land on that channel. Below Android 8.0 nothing
 * is created, and getNIMChannelId still returns an id.
 */
package com.pellaria.chatroom.msg.notice;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import com.pellaria.chatroom.msg.manager.SettingManager;

import java.util.List;

/**
 * Android 8.0 的消息通知渠道。渠道建好后声音和震动不能再改，所以渠道 id 带上这两个开关，
 * 开关变了就换一个渠道，并删掉旧的。
 */
public class NotificationChannelCompat26 {

    private static final String CHANNEL_PREFIX = "wowo_msg_";
    private static final String CHANNEL_NAME = "聊天消息";

    /**
     * 当前开关对应的渠道 id，例如声音开、震动关为 "wowo_msg_10"
     */
    public static String getNIMChannelId(Context context) {
        // String concatenation puts the two setting values side by side, so sound 1 and vibrate 0
        // give the suffix "10", and the id changes whenever either value changes.
        return CHANNEL_PREFIX + SettingManager.getInstance().getMsgNoticeSound(context)
                + SettingManager.getInstance().getMsgNoticeVibrate(context);
    }

    public static void createNIMMessageNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = getNIMChannelId(context);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        if (channels != null) {
            for (NotificationChannel channel : channels) {
                // Stale channels are removed before the existence check, so only the id for the
                // current settings survives under this prefix.
                if (channel.getId().startsWith(CHANNEL_PREFIX) && !channel.getId().equals(channelId)) {
                    manager.deleteNotificationChannel(channel.getId());
                }
            }
        }
        // An existing channel with this id already carries the matching sound and vibration, so
        // there is nothing to create.
        if (manager.getNotificationChannel(channelId) != null) {
            return;
        }
        // Only a stored value of exactly 1 turns sound or vibration on; any other value counts as
        // off.
        boolean sound = SettingManager.getInstance().getMsgNoticeSound(context) == 1;
        boolean vibrate = SettingManager.getInstance().getMsgNoticeVibrate(context) == 1;
        NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(vibrate);
        if (sound) {
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        } else {
            channel.setSound(null, null);
        }
        manager.createNotificationChannel(channel);
    }
}
