/*
 * Opens the one-to-one chat screen for a target user on either NetEase IM or JMessage, and updates
 * the signed-in JMessage profile. For NetEase, startSendMsg uses the user info returned by
 * getUserInfo when it is not null, and otherwise fetches it from the server before opening
 * ChatActivity. For JMessage, startJgMessagesSendMsg looks the user up, registers the user when
 * missing, then retries through startJgSendMsg. openJgSendMsgActivity packs the profile into a
 * JgImUserInfo for NewChatActivity. Every lookup is asynchronous, so screens open from inside SDK
 * callbacks.
 */
package com.pellaria.chatroom.msg.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.activity.ChatActivity;
import com.pellaria.chatroom.msg.activity.NewChatActivity;
import com.pellaria.chatroom.msg.module.JgImUserInfo;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YxSendMsg Manager
 * des: yun xin send msg
 */
public class YxSendMsgManager {

    private UserModel mUserModel;

    /**
     * Instance created lazily by getInstance; the public constructor still allows separate
     * instances.
     */
    private static YxSendMsgManager mSendManager;

    public YxSendMsgManager(){

    }

    public static YxSendMsgManager getInstance(){
        if(mSendManager == null){
            mSendManager = new YxSendMsgManager();
        }
        return mSendManager;
    }

    /** 跳转单聊界面
     * mContext
     * account  会话帐号，如果是群，那就是群帐号
     */
    public void startSendMsg(Context mContext,String account){
        // A null or empty account stops here with a toast and opens nothing.
        if(TextUtils.isEmpty(account)){
            ToastHelper.showToast(mContext,"id为空无法发送消息");
            return;
        }
        // Local lookup first; a null result falls back to fetching from the server.
        NimUserInfo info = getUserInfoByAccount(account);
        if(info != null){
            openSendMsgActivity(mContext,info);
        } else {
            toServerUserINfoByAccount(mContext,account);
        }
    }

    /**
     * 极光 跳转聊天，目标用户不存在时先注册再跳转
     * @param mContext
     * @param wowo_id
     * @param nikName
     * @param user_icon
     */
    public void startJgMessagesSendMsg(final BaseActivity mContext,final String wowo_id, final String nikName, final String user_icon){
        // A null or empty id stops here with a toast, before any SDK call.
        if(TextUtils.isEmpty(wowo_id)){
            ToastHelper.showToast(mContext,"id为空无法发送消息");
            return;
        }
        // Looks up the target in JMessage with the app key from jg_private_app_id.
        JMessageClient.getUserInfo(wowo_id, mContext.getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                // A missing user is registered with the given nickname and icon, and the icon is
                // also stored in extras under user_icon.
                if (userInfo==null){
                    RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
                    registerOptionalUserInfo.setAvatar(user_icon);
                    registerOptionalUserInfo.setNickname(nikName);
                    Map<String, String> extras = new HashMap<>();
                    extras.put("user_icon", user_icon);
                    registerOptionalUserInfo.setExtras(extras);
                    // Whatever the registration result, startJgSendMsg repeats the lookup and
                    // opens the chat only if the user is now found.
                    JMessageClient.register(""+wowo_id, "JG_PASSWORD_PLACEHOLDER",registerOptionalUserInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            startJgSendMsg(mContext,wowo_id);
                        }
                    });
                }else {
                    // An existing user opens the chat directly, with isTask set to false.
                    openJgSendMsgActivity(mContext,userInfo,false);
                }
            }
        });


    }

    /**
     * 极光 个人用户 跳转聊天   from 服务器
     * @param mContext  activity
     * @param account 目标account
     */
    public void startJgSendMsg(final BaseActivity mContext,String account){
        // The same empty-id guard as the other entry points.
        if(TextUtils.isEmpty(account)){
            ToastHelper.showToast(mContext,"id为空无法发送消息");
            return;
        }
        JMessageClient.getUserInfo(account, mContext.getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                // A null result, for example after a failed registration, opens nothing and shows
                // no message.
                if (userInfo!=null){
                    openJgSendMsgActivity(mContext,userInfo,false);
                }
            }
        });



    }


    /**
     * 更新  jpush 用户
     * @param mContext
     * @param userId
     * @param nikName
     * @param user_icom
     */
    public void  updateJgUserInfo(final BaseActivity mContext, String userId,
                                                  final   String nikName, final String user_icom){

        // The try only covers starting the lookup; exceptions thrown later inside the callback are
        // not caught here.
        try{

            // The userInfo fetched for userId is not used; the callback edits the signed-in user's
            // own profile from getMyInfo.
            JMessageClient.getUserInfo(userId, mContext.getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    final UserInfo myInfo = JMessageClient.getMyInfo();
                    // Without a signed-in profile, nothing is updated.
                    if(null != myInfo) {
                        if (!TextUtils.isEmpty(nikName)){
                            myInfo.setNickname(nikName);// 更新昵称
                            // Nickname and extras are sent as two separate updates, each only when
                            // its argument is non-empty, and both results are ignored.
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname,myInfo,new BasicCallback(){
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(user_icom)){

                            // The extras are replaced with a map that holds only user_icon.
                            final Map<String,String> map = new HashMap<>();
                            map.put("user_icon",user_icom);
                            myInfo.setUserExtras(map);
                            JMessageClient.updateMyInfo(UserInfo.Field.extras,myInfo,new BasicCallback(){
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                }
                            });
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns NetEase user info for the account; null sends startSendMsg to
     * toServerUserINfoByAccount.
     */
    private NimUserInfo getUserInfoByAccount(String account){
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    private void toServerUserINfoByAccount(final Context mContext, String account){
        List<String>  strings = new ArrayList<>();
        strings.add(account);
        // Fetches the single account from the server; only the first entry of the result is used,
        // and an empty list opens nothing.
        NIMClient.getService(UserService.class).fetchUserInfo(strings).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> list) {
                if(list.size() >0){
                    NimUserInfo info = list.get(0);
                    openSendMsgActivity(mContext,info);
                }
            }
            @Override
            public void onFailed(int i) {
                // Failure codes and exceptions are only shown as toasts.
                ToastHelper.showToast(mContext,"失败 ：onFailed："+i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(mContext,"失败 ：onException："+throwable.getMessage() + "::" +throwable.toString());
            }
        });

    }

    private void openSendMsgActivity(Context mContext,NimUserInfo info){

        // ChatActivity receives the user info under the nimUserInfo extra.
        Intent mIntent = new Intent(mContext,ChatActivity.class);
        mIntent.putExtra("nimUserInfo",info);
        mContext.startActivity(mIntent);
    }

    /**
     * Jg
     * @param mContext
     * @param userInfo
     */
    private void openJgSendMsgActivity(Context mContext,UserInfo userInfo,boolean isTask){

        // JgImUserInfo is built from the app key, user name and nickname, with an empty fourth
        // argument and the friend flag copied over.
        String appKey=userInfo.getAppKey();
        String acountId=userInfo.getUserName();
        String userName=userInfo.getNickname();
        String mPhoto=userInfo.getAvatar();
        JgImUserInfo info=new JgImUserInfo(appKey,acountId,userName,"");
        info.setFriend(userInfo.isFriend());
        Intent mIntent = new Intent(mContext,NewChatActivity.class);
        mIntent.putExtra("JgImUserInfo",info);
        // Both callers in this class pass isTask as false.
        mIntent.putExtra("isTask",isTask);
        mContext.startActivity(mIntent);
    }



}
