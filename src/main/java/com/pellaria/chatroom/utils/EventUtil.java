package com.pellaria.chatroom.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装
 */
public class EventUtil {

    /**
     * Registers the subscriber once; a second call for the same object is ignored.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
