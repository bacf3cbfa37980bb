/*
 * Empty started service that returns START_STICKY so the system recreates it after it is killed.
 * It does no work itself and refuses binding.
 */
package com.pellaria.chatroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务（PushManager.initialize 传入），常驻以接收推送
 */
public class PushInitializeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
