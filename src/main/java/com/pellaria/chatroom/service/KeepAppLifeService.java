/*
 * Started service that, on API 26 and above, puts itself in the foreground with a
 * minimal-importance notification as soon as it is created. It asks the system to restart it when
 * killed. onCreate registers the notification channel before building the notification that names
 * it. onStartCommand does nothing else, and binding is refused.
 */
package com.pellaria.chatroom.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.pellaria.chatroom.R;

/**
 * 应用退到后台时由 MainActivity 启动、回到前台时停止，保持进程存活。
 * 8.0 起以 startForegroundService 启动，须尽快 startForeground。
 */
public class KeepAppLifeService extends Service {

    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "keep_app_life";

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 no channel or notification is created, and the service runs as an ordinary
        // started service.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("正在后台运行")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
