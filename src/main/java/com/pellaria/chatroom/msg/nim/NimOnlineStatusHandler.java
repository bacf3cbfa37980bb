/*
 * Listens to the NIM SDK's online-status stream and passes selected status codes on to registered
 * listeners. init creates the listener list and subscribes the observer, so it has to run before
 * setStatusChangeListener; until then the list is null and adding a listener throws
 * NullPointerException. KICK_BY_OTHER_CLIENT and KICKOUT go to requestKickLogin, NET_BROKEN to
 * networkBroken and LOGINED to requestAutoLogin, each with a fixed Chinese reason string. Every
 * code is logged first. registerObservers(false) detaches the same observer instance.
 */
package com.pellaria.chatroom.msg.nim;

import com.pellaria.chatroom.msg.share.ImLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线状态改变处理器（被T等）
 */
public class NimOnlineStatusHandler {

    private static final String TAG = NimOnlineStatusHandler.class.getSimpleName();

    /**
     * Created lazily by the double-checked block in getInstance, so all callers share one handler
     * and one listener list.
     */
    private static NimOnlineStatusHandler instance;
    /**
     * Stays null until init runs. Listeners are called in the order they were added, and one added
     * twice is called twice.
     */
    private List<OnStatusChangeListener> mListeners;

    public static NimOnlineStatusHandler getInstance() {
        if (instance == null) {
            synchronized (NimOnlineStatusHandler.class) {
                if (instance == null) {
                    instance = new NimOnlineStatusHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A second call replaces the list, which drops every listener added before it, and subscribes
     * the observer again.
     */
    public void init() {
        mListeners = new ArrayList<OnStatusChangeListener>();
        registerObservers(true);
    }

    /**
     * true subscribes and false unsubscribes. Passing the same userStatusObserver field both times
     * lets the SDK match the instance it has to remove.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver,
                register);
    }

    /**
     * This appends rather than replaces, despite the name. removeStatusChangeListener uses
     * ArrayList.remove(Object), which drops only the first matching entry.
     */
    public void setStatusChangeListener(OnStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeStatusChangeListener(OnStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 监听用户在线状态、是否被被T、网络状态
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            ImLog.log("statusCode=" + code.toString());
            if (code == StatusCode.UNLOGIN || code == StatusCode.FORBIDDEN) {
                ImLog.log("OnlineObserver---UN_LOGIN");
                if (mListeners != null && !mListeners.isEmpty()) {
                    for (OnStatusChangeListener listener : mListeners) {
                    }
                }
            } else if (code == StatusCode.KICK_BY_OTHER_CLIENT || code == StatusCode.KICKOUT) {
                ImLog.log("OnlineObserver---KICK_OUT");
                if (mListeners != null && !mListeners.isEmpty()) {
                    for (OnStatusChangeListener listener : mListeners) {
                        listener.requestKickLogin("被同时在线的其他端踢掉");
                    }
                }
            } else if (code == StatusCode.NET_BROKEN) {
                ImLog.log("OnlineObserver---NET_BROKEN");
                if (mListeners != null && !mListeners.isEmpty()) {
                    for (OnStatusChangeListener listener : mListeners) {
                        listener.networkBroken("网络连接已经断开");
                    }
                }
            } else if (code == StatusCode.LOGINED) {
                // Unlike the other branches, LOGINED writes no branch-specific log line. It tells
                // each listener that automatic login succeeded.
                if (mListeners != null && !mListeners.isEmpty()) {
                    for (OnStatusChangeListener listener : mListeners) {
                        listener.requestAutoLogin("自动登陆成功");
                    }
                }
            }
        }
    };

    /**
     * Each callback gets a readable reason string, not the raw StatusCode.
     */
    public interface OnStatusChangeListener {
        void requestReLogin(String reason);

        void requestKickLogin(String reason);

        void networkBroken(String reason);

        void requestAutoLogin(String reason);
    }

}
