/*
 * Caches user profiles pushed by the NIM SDK, keyed by account, in a concurrent map that callers
 * read directly through getAccoutMap. It also holds the current user's account and profile. init
 * loads the profile for whatever mMyAccount holds at that moment, so an account set earlier
 * through setMyAccount decides which profile is loaded. getmMyAccount falls back to the saved
 * login account in shared preferences when none is set.
 */
package com.pellaria.chatroom.msg.nim;

import android.text.TextUtils;

import com.pellaria.chatroom.msg.share.NimUIKit;
import com.pellaria.chatroom.utils.msg_util.SharedPreferencesUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserHandler {
    private static final String TAG = NimUserHandler.class.getSimpleName();

    private static NimUserHandler instance;
    private NimUserInfo mUserInfo;
    private String mMyAccount;

    public static NimUserHandler getInstance() {
        if (instance == null) {
            synchronized (NimUserHandler.class) {
                if (instance == null) {
                    instance = new NimUserHandler();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap allows writes from SDK callbacks and reads elsewhere without external
     * locking. It rejects null keys and null values.
     */
    private Map<String, NimUserInfo> accountUserMap = new ConcurrentHashMap<>();

    public Map<String, NimUserInfo> getAccoutMap() {
        return accountUserMap;
    }


    public void init() {
        mUserInfo = NIMClient.getService(UserService.class).getUserInfo(mMyAccount);
        registerObservers(true);
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class)
                .observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * 用户资料变更通知
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> accounts) {
            // A null or empty batch leaves the cache unchanged.
            if (accounts == null || accounts.isEmpty()) {
                return;
            }
            if (accounts != null) {
                for (NimUserInfo nimUserInfo : accounts) {
                    // A later update for the same account overwrites the earlier entry.
                    accountUserMap.put(nimUserInfo.getAccount(), nimUserInfo);
                }
            }
        }
    };

    public interface OnInfoUpdateListener {
        void myInfoUpdate();
    }

    /**
     * clearCache and clearUserCache both empty the whole map and leave mUserInfo and mMyAccount as
     * they are.
     */
    public void clearCache() {
        accountUserMap.clear();
    }

    /**
     * 清除用户缓存信息
     */
    public void clearUserCache() {
        accountUserMap.clear();
    }

    public void setMyAccount(String myAccount) {
        mMyAccount = myAccount;
    }

    public String getmMyAccount() {
        // A null or empty account triggers a reread from the LOGIN_INFO preferences. The result
        // can still be empty if nothing was saved.
        if (TextUtils.isEmpty(mMyAccount)) {
            mMyAccount = SharedPreferencesUtil.getStringSharedPreferences(NimUIKit.getContext(), "LOGIN_INFO", "USER_ACOUNT");
        }
        return mMyAccount;
    }

    public void setUserInfo(NimUserInfo nimUserInfo) {
        mUserInfo = nimUserInfo;
    }

    public NimUserInfo getUserInfo() {
        return mUserInfo;
    }
}
