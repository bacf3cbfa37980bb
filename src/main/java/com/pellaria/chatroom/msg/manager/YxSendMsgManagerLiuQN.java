/*
 * Opens the chat screen for an account, first looking up its NimUserInfo in the local SDK cache
 * and, when that gives null, fetching it from the server through UserService.fetchUserInfo. Both
 * paths end in openSendMsgActivity, which hands the user info and the isTask flag to ChatActivity;
 * on the server path this happens later, from the callback. Callers reach one shared instance
 * through getInstance.
 */
package com.pellaria.chatroom.msg.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.activity.ChatActivity;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class YxSendMsgManagerLiuQN {
    private UserModel mUserModel;
    private static YxSendMsgManagerLiuQN mSendManager;

    public static YxSendMsgManagerLiuQN getInstance() {
        // Creates the instance on the first call; every later call returns that same object.
        if (mSendManager == null) {
            mSendManager = new YxSendMsgManagerLiuQN();
        }
        return mSendManager;
    }

    public void startSendMsg(Context context, String account, boolean isTask) {
        // A null or empty account shows a toast and returns before any SDK lookup.
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(context, "id为空无法发送消息");
            return;
        }
        NimUserInfo nimUserInfo = getUserInfoByAccount(account);
        // Null means the user is not in the local cache, so the server fetch is used instead.
        if (nimUserInfo != null) {
            openSendMsgActivity(context, nimUserInfo, isTask);
        } else {
            toServerUserINfoByAccount(context, account, isTask);
        }
    }


    /**
     * 查询本地用户信息
     */
    private NimUserInfo getUserInfoByAccount(String account) {
        UserService userService = NIMClient.getService(UserService.class);
        return userService.getUserInfo(account);
    }


    /**
     * 根据id查询后台用户信息
     */
    private void toServerUserINfoByAccount(final Context context, String account, final boolean isTask) {
        List<String> list = new ArrayList<String>();
        list.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(list)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfo) {
                        // An empty result opens nothing and shows no toast; when there are several
                        // entries, only the first is used.
                        if (nimUserInfo.size() > 0) {
                            NimUserInfo userInfo = nimUserInfo.get(0);
                            openSendMsgActivity(context, userInfo, isTask);
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // Failure and exception show the same toast, and no chat screen is opened.
                        ToastHelper.showToast(context, "获取用户信息失败");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastHelper.showToast(context, "获取用户信息失败");
                    }
                });
    }

    /**
     * 打开会话页
     */
    private void openSendMsgActivity(Context context, NimUserInfo nimUserInfo, boolean isTask) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("nimUserInfo", nimUserInfo);
        intent.putExtra("isTask", isTask);
        context.startActivity(intent);
    }
}
