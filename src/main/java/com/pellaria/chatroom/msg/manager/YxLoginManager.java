/*
 * Signs the user into two IM services and signs them out again. login starts a NetEase IM login
 * through loginR, which forwards the SDK callback. On success, the account and token go to shared
 * preferences and the user's info goes to NimUserHandler, with a toast for each outcome. Jglogin
 * runs that login and then chains a JMessage register, login and own-profile lookup, each step
 * starting from the previous step's callback. logOut clears Glide's memory cache, the saved
 * credentials and NimUserHandler's cache before logging out of both services.
 */
package com.pellaria.chatroom.msg.manager;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.msg.share.ImLog;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.utils.msg_util.SharedPreferencesUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * yunXin Login
 */
public class YxLoginManager {

    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static YxLoginManager mLogManager;
    /**
     * Future of the most recent NetEase login; each login call replaces it.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    public static YxLoginManager getInstance() {
        if (mLogManager == null) {
            mLogManager = new YxLoginManager();
        }
        return mLogManager;
    }

    /**
     * IM登录
     */
    public void login(Context context, String account, String token) {
        ImLog.log("---->account=" + account);
        // The returned future is kept, and the callback below runs when the SDK reports the
        // result.
        loginRequest = login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                //登录成功
                saveLoginInfo(context, loginInfo);
                // 更新用户信息
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(loginInfo.getAccount());
                // Stores the info read for the logged-in account in NimUserHandler.
                NimUserHandler.getInstance().setUserInfo(userInfo);
                ToastHelper.showToast(context, "IM登录成功");
            }

            @Override
            public void onFailed(int i) {
                // The SDK's failure code is shown to the user unchanged.
                ToastHelper.showToast(context, "IM登录失败=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(context, "IM登录出错");
            }
        });
    }

    /**
     * JG Login
     */
    public void Jglogin(final BaseActivity mContext, final String account, final String token) {
        // The NetEase login starts first and runs independently; nothing below waits for its
        // result.
        login(mContext, account, token);
        // Registration fields come from the activity's current user, and the icon URL is also
        // copied into extras under user_icon.
        RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
        registerOptionalUserInfo.setAvatar(mContext.getUser_2().getIcon_url());
        registerOptionalUserInfo.setNickname(mContext.getUser_2().getNickname());
        registerOptionalUserInfo.setAddress(mContext.getUser_2().getIcon_url());
        Map<String, String> extras = new HashMap<>();
        extras.put("user_icon", mContext.getUser_2().getIcon_url());
        registerOptionalUserInfo.setExtras(extras);
        // The result code is ignored, so login is attempted whether registration succeeded or
        // failed, for example when the account already exists.
        JMessageClient.register("" + mContext.getUser_2().getWowo_id(), "JG_PASSWORD_PLACEHOLDER",registerOptionalUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // Login also ignores its result code and always moves on to reading the user's own
                // profile.
                JMessageClient.login("" + mContext.getUser_2().getWowo_id(), "JG_PASSWORD_PLACEHOLDER", new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // The profile lookup uses the app key from the jg_private_app_id string
                        // resource.
                        JMessageClient.getUserInfo(mContext.getUser_2().getWowo_id(), mContext.getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
                            @Override
                            public void gotResult(int i, String s, UserInfo userInfo) {
                                Log.e("","----------------------------");
                                // A null profile ends the chain without any message.
                                if (userInfo == null) {
                                    return;
                                }
                                String userIcon=userInfo.getExtra("user_icon");
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Account and token are written under the LOGIN_INFO preferences; logOut overwrites the same
     * keys with empty strings.
     */
    private void saveLoginInfo(Context context, LoginInfo info) {
        SharedPreferencesUtil.setStringSharedPreferences(context, "LOGIN_INFO", "USER_ACOUNT", info.getAccount());
        SharedPreferencesUtil.setStringSharedPreferences(context, "LOGIN_INFO", "USER_TOKEN", info.getToken());
        NimUserHandler.getInstance().setMyAccount(info.getAccount());
    }

    /**
     * Delegates to loginR unchanged.
     */
    private static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        return loginR(loginInfo, callback);
    }

    private static AbortableFuture<LoginInfo> loginR(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The SDK request starts here, and the callback is attached to the returned future.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        // Each outcome is passed straight to the caller's callback, so callback must not be null.
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                callback.onSuccess(loginInfo);
            }

            @Override
            public void onFailed(int i) {
                callback.onFailed(i);
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onException(throwable);
            }
        });
        return loginRequest;
    }


    /**
     * IM 退出登录
     */

    public void logOut(final Context context) {
        // Any exception prints its stack trace and skips the remaining steps, so an early failure
        // leaves the later clean-up and logouts undone.
        try {
            // 清空glide 缓存
            Glide.get(context).clearMemory();
            // Empty strings replace the values that saveLoginInfo wrote.
            SharedPreferencesUtil.setStringSharedPreferences(context, "LOGIN_INFO", "USER_ACOUNT", "");
            SharedPreferencesUtil.setStringSharedPreferences(context, "LOGIN_INFO", "USER_TOKEN", "");
            NimUserHandler.getInstance().setMyAccount("");
            // 清除用户信息缓存
            NimUserHandler.getInstance().clearCache();

            // 退出云信登录
            NIMClient.getService(AuthService.class).logout();
            // The JMessage logout follows the NetEase one, and both run after the local state is
            // cleared.
            JMessageClient.logout();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
