/*
 * Started service that does no work and refuses binding. Returning START_STICKY asks the system to
 * recreate it after its process is killed.
 */
package com.pellaria.chatroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动页启动的常驻服务，保持应用进程在后台存活
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
