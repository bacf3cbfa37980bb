/*
 * Posts or cancels one app notification under the fixed NOTIFY_ID, so each new post replaces the
 * previous one in the status bar. The constructor gets the NotificationManager and makes sure the
 * NIM channel exists for Android 8.0 and later. activeCallingNotification builds the Notification
 * on first use and reuses that object on later calls to the same helper. Tapping the notification
 * opens MainActivity with the message attached as an extra. Sound and vibration follow the
 * SettingManager flags.
 */
package com.pellaria.chatroom.msg.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.manager.SettingManager;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NotificationHelper {

    /**
     * The same value serves as both the notification ID and the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 264077698;

    private Notification notification;

    private NotificationManager notificationManager;

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelCompat26.createNIMMessageNotificationChannel(context); // 兼容android 8.0
    }

    public void activeCallingNotification(IMMessage imMessage, boolean active, String msg) {
        // If the system service could not be obtained, the call does nothing.
        if (notificationManager == null) {
            return;
        }

        if (active) {
            buildCallingNotification(imMessage, msg);
            notificationManager.notify(NOTIFY_ID, notification);
        } else {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * 消息沉浸推送
     */
    private void buildCallingNotification(IMMessage imMessage, String msg) {
        // The notification is built once per helper instance, and later calls reuse it, text
        // included.
        if (notification == null) {
            Intent main = new Intent();
            main.setClass(context, MainActivity.class);
            main.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", imMessage);
            // With SINGLE_TOP, a MainActivity already at the top of its task receives this intent
            // through onNewIntent instead of a new instance starting.
            main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take on this intent's
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFY_ID, main, PendingIntent.FLAG_UPDATE_CURRENT);
            // A setting value of 1 turns the feature on, and any other value turns it off.
            boolean open_sound = SettingManager.getInstance().getMsgNoticeSound(context) == 1 ? true : false;
            boolean open_shake = SettingManager.getInstance().getMsgNoticeVibrate(context) == 1 ? true : false;
            notification = makeNotification(contentIntent, context.getString(R.string.app_name), msg, msg, R.mipmap.ic_default_icon, open_sound, open_shake);
        }
    }

    private Notification makeNotification(PendingIntent pendingIntent, String title, String content, String ticker, int iconResourceID, boolean open_sound, boolean open_shake) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelCompat26.getNIMChannelId(context));
        builder.setContentTitle(title).setContentText(content).setAutoCancel(true)
                .setContentIntent(pendingIntent).setTicker(ticker).setSmallIcon(iconResourceID);

        // Worked cases: vibration on with sound on gives VIBRATE|LIGHTS|SOUND, and vibration off
        // with sound on gives LIGHTS|SOUND.
        int defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        if (!open_shake) {
            defaults = Notification.DEFAULT_LIGHTS;
        }
        if (open_sound) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        // On Android 8.0 and later, sound and vibration come from the channel's settings rather
        // than these defaults.
        builder.setDefaults(defaults);
        return builder.build();
    }
}
