/*
 * Counts incoming friend-verification requests from the NIM system-message stream and saves the
 * count in shared preferences under ADD_FRIEND_MSG_NUM, so the count outlasts the process. init
 * stores the context, reloads the saved count and subscribes. Each verification request raises the
 * count, goes to the single listener and is saved. An accepted-request notice instead posts an
 * EventPassFriend so the friend list can refresh. getNotifyCount and setClearNotifyCount read and
 * reset the same counter.
 */
package com.pellaria.chatroom.msg.nim;

import android.content.Context;

import com.pellaria.chatroom.msg.module.EventPassFriend;
import com.pellaria.chatroom.msg.share.NimUIKit;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class NimSysMsgHandler {

    private static final String TAG = NimSysMsgHandler.class.getSimpleName();

    private static NimSysMsgHandler instance;
    /**
     * In-memory copy of the saved count. getNotifyCount treats 0 as "not loaded yet".
     */
    private int mNotifyCount = 0;
    private Context mContext;

    public static NimSysMsgHandler getInstance() {
        if (instance == null) {
            synchronized (NimSysMsgHandler.class) {
                if (instance == null) {
                    instance = new NimSysMsgHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // The cast relies on the stored value being an Integer. The default 0 covers a first run
        // with nothing saved.
        mNotifyCount = (int) SharedPreferencesUtils.getParam(mContext, "ADD_FRIEND_MSG_NUM", 0);
        registerObservers(true);
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    public Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage notifyChatMessage) {
            // Any exception is caught and printed, so one unexpected system message does not
            // escape the observer. This includes a ClassCastException when the attachment is not
            // an AddFriendNotify.
            try {
                AddFriendNotify addFriendNotify = (AddFriendNotify) notifyChatMessage.getAttachObject();
                if (addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    // The count goes up before the listener is called, so a listener that reads
                    // getNotifyCount sees the new value. For example, a saved 2 becomes 3 and 3 is
                    // written back.
                    mNotifyCount++;
                    mSystemMessageListener.addFriendNotify(addFriendNotify);
                    SharedPreferencesUtils.setParam(getContext(), "ADD_FRIEND_MSG_NUM", mNotifyCount);
                } else if(addFriendNotify.getEvent()==AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND){
                    EventUtil.post(new EventPassFriend());//通过--->刷新好友列表
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Holds only one listener, and each setMessageListener call replaces the previous one.
     */
    private SystemMessageListener mSystemMessageListener;

    public void setMessageListener(SystemMessageListener systemMessageListener) {
        mSystemMessageListener = systemMessageListener;
    }

    public interface SystemMessageListener {
        void addFriendNotify(AddFriendNotify addFriendNotify);
    }

    /**
     * A zero in memory forces a reread from preferences. After setClearNotifyCount this simply
     * reads back 0.
     */
    public int getNotifyCount() {
        if (mNotifyCount == 0) {
            mNotifyCount = (int) SharedPreferencesUtils.getParam(mContext, "ADD_FRIEND_MSG_NUM", 0);
        }
        return mNotifyCount;
    }

    /**
     * Clears both the in-memory and the saved count, so a later getNotifyCount reread also gives
     * 0.
     */
    public void setClearNotifyCount() {
        mNotifyCount = 0;
        SharedPreferencesUtils.setParam(getContext(), "ADD_FRIEND_MSG_NUM", mNotifyCount);
    }

    /**
     * Falls back to the NimUIKit context when init has not stored one.
     */
    public Context getContext() {
        if (mContext == null) {
            mContext = NimUIKit.getContext();
        }
        return mContext;
    }

}
