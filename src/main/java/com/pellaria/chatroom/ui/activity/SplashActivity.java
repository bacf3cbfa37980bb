/*
 * Runs the launch screen that restores the session, loads server configuration and then opens
 * either the login screen or the main screen. After start-up it records a start time and, on
 * Android M and later, asks for runtime permissions first. With a stored user it logs in again
 * through one shared login endpoint, using the stored WeChat or QQ ids or the stored id and
 * password; without one it goes straight to the config request. Each HTTP request carries a
 * request code, and one callback object uses that code to choose how to parse the reply and what
 * to do next. The config reply decides the target screen, which opens no sooner than 2000 ms after
 * the start time.
 */
package com.pellaria.chatroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.service.CoreService;
import com.pellaria.chatroom.ui.activity.login.LoginActivity;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.MD5Util;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private AbortableFuture<LoginInfo> mLoginFuture;

    /**
     * These codes tag each request so the parse and success callbacks can route the reply; they
     * must stay distinct from one another.
     */
    private static final int URL_GET_USER_ID = 100001; ///获取用户信息
    private static final int URL_GET_CONFIG = 100002; ///获取配置
    private static final int REQUEST_USER_LOGIN_CODE = 100003; ///登录


    @Override
    public void initView() {

    }

    @Override
    public void initParam() {
        // A failure to start the service is only printed, so the splash flow continues without it.
        try {
            startService(new Intent(mContext, CoreService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void GetUserInfo() {
        startLoing();
    }

    private void GetConfig() {
        HashMap map = getBaseParams();

        // The stored user's wowo_id is added only when it is non-empty, so a signed-out launch
        // sends just the base parameters.
        if (mContext != null && mContext.getUser_2() != null && !TextUtils.isEmpty(mContext.getUser_2().getWowo_id())) {
            map.put("wowo_id", mContext.getUser_2().getWowo_id());
        }

        startHttp("POST", InterfaceAddress.URL_GET_CONFIG, map, URL_GET_CONFIG);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {


            @Override
            public Object onParseCallback(int RequestCode, String result) throws IOException {
                LogUtil.e("111111===" + result);
                switch (RequestCode) {
                    case URL_GET_USER_ID: //获取用户信息
                        return JSON.parseObject(result, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_CONFIG: //获取配置
                        return JSON.parseObject(result, new TypeReference<ApiObjResponse<ConfigModel>>() {
                        });
                    case REQUEST_USER_LOGIN_CODE: //登录
                        return JSON.parseObject(result, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int RequestCode, Object result) {
                switch (RequestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse<UserModel> result_obj = (ApiObjResponse<UserModel>) result;
                        // If copying the local identity, mic identity and online flag throws, for
                        // example because mUser is null, the copy is skipped and the server user
                        // is stored exactly as returned.
                        if (result != null && result_obj.isSuccessed()) {
                            UserModel serverUser = result_obj.getResult();
                            try {
                                serverUser.setIdentity(mUser.getIdentity());
                                serverUser.setMic_identity(mUser.getMic_identity());
                                serverUser.setIs_online(mUser.getIs_online());
                            } catch (Exception e) {
                            }
                            mUser = serverUser;
                            setUser(mUser);


                            GetConfig();
                        }
                        break;
                    case URL_GET_CONFIG:///获取配置
                        if (result != null) {
                            ApiObjResponse<ConfigModel> config_data = (ApiObjResponse<ConfigModel>) result;
                            String msg = config_data.getMsg();
                            // A reply that arrives but is not successful only shows a toast and
                            // leaves the splash screen in place.
                            if (config_data.isSuccessed()) {
                                ConfigModel config_baen = config_data.getResult();
                                config = config_baen;
                                setConfig(config);


                                // The user is read again here because a failed login has just
                                // cleared it, and a null user sends the flow to the login screen.
                                requestPermissionsFinish = true;
                                mUser = getUser_2();
                                if (mUser == null) {
                                    jump_login();
                                } else {
                                    jump();
                                    // The IM login runs only for a user with a session, using the
                                    // accid and token the server returned.
                                    YxLoginManager.getInstance().Jglogin(mContext, mUser.getYunxin_accid(), mUser.getYunxin_token());
                                }
                            } else {
                                showToast("服务端异常，请手动重试 code=1");
                            }
                        }
                        break;
                    case REQUEST_USER_LOGIN_CODE://登录
                        // The loading dialog is closed before the null check, so it also closes
                        // when parsing produced nothing.
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> result_obj_key = (ApiObjResponse<UserModel>) result;
                        if (result != null) {

                            if (result_obj_key.isSuccessed()) {
                                UserModel serverUser = result_obj_key.getResult();
                                try {
                                    serverUser.setIdentity(mUser.getIdentity());
                                    serverUser.setMic_identity(mUser.getMic_identity());
                                    serverUser.setIs_online(mUser.getIs_online());
                                } catch (Exception e) {
                                }
                                mUser = serverUser;
                                setUser(mUser);


                                GetConfig();
                            } else {
                                // A rejected login clears the stored user but still loads config,
                                // so the config step then routes to the login screen.
                                showToast(result_obj_key.getMsg());
                                mUser = null;
                                setUser(mUser);
                                GetConfig();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int RequestCode, int statusCode, final Exception error) {
                // Any failed request only shows a toast carrying its request code; nothing
                // retries, so the user stays on the splash screen.
                showToast("服务端异常，请手动重试 code=2,requestCode=" + RequestCode);
            }
        };
    }

    @Override
    public void initValue() {
        // Start time for the 2000 ms minimum display enforced in jump and jump_login.
        starTime = System.currentTimeMillis();

        // Below Android M, permissions are granted at install time, so the flow skips the prompt
        // and branches on the stored user directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ToPermission();
        } else {
            mUser = getUser_2();
            if (mUser == null) {
                GetConfig();
            } else {
                GetUserInfo();
            }
        }

    }

    public void ToPermission() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.INTERNET
                                , Manifest.permission.CHANGE_WIFI_STATE
                                , Manifest.permission.READ_PHONE_STATE
                                , Manifest.permission.ACCESS_WIFI_STATE
                                , Manifest.permission.RECORD_AUDIO
                                , Manifest.permission.REORDER_TASKS
                                , Manifest.permission.CAMERA
                                , Manifest.permission.MODIFY_AUDIO_SETTINGS
                                , Manifest.permission.ACCESS_NETWORK_STATE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Same branching as the pre-M path: restore the session if a user is
                        // stored, otherwise fetch config only.
                        mUser = getUser_2();
                        if (mUser == null) {
                            GetConfig();
                        } else {
                            GetUserInfo();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Denying any requested permission closes the splash screen after the
                        // toast.
                        showToast("此功能需要您授权，否则将不能正常使用");
                        finish();
                    }
                }
        );
    }

    private void startLoing() {
        // With no stored user no login request is sent.
        if (mContext.getUser_2() != null) {
            // Third-party ids take priority: if either the WeChat or the QQ id is non-empty, the
            // id and password pair is not used.
            if ((!TextUtils.isEmpty(mContext.getUser_2().getWechat_app_id())) || (!TextUtils.isEmpty(mContext.getUser_2().getQq_app_id()))) {
                UserLogin(mContext.getUser_2().getWechat_app_id(), mContext.getUser_2().getQq_app_id());
            } else {
                // The stored wowo_id is sent under the "phone" key of the password login.
                UserPwdLogin(mContext.getUser_2().getWowo_id(), mContext.getUser_2().getPassword());
            }
        }
    }

    private void UserLogin(String wechat_app_id, String qq_app_id) {
        HashMap map = getBaseParams();
        map.put("wechat_app_id", wechat_app_id);
        map.put("qq_app_id", qq_app_id);
        startHttp("POST", InterfaceAddress.URL_USER_LOGIN, map, REQUEST_USER_LOGIN_CODE);
    }

    private void UserPwdLogin(String phone, String password) {
        HashMap map = getBaseParams();
        map.put("phone", phone);
        map.put("psd", password);
        startHttp("POST", InterfaceAddress.URL_USER_LOGIN, map, REQUEST_USER_LOGIN_CODE);
    }

    /**
     * Set in initValue; while it is still 0 the elapsed time in jump and jump_login far exceeds
     * 2000 ms.
     */
    long starTime = 0;
    private boolean canJumpImmediately = true;
    /**
     * Set only once config has loaded successfully, just before the screen jump is scheduled.
     */
    private boolean requestPermissionsFinish = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (requestPermissionsFinish) {
            if (canJumpImmediately) {
            }
        }
    }

    private boolean isDestory = false;

    private void jump_login() {
        // For example, 700 ms after starTime the delay becomes 2000 − 700 = 1300 ms; after 2500 ms
        // it becomes 0, so the next screen never opens sooner than 2000 ms after start.
        long timeIntervals = System.currentTimeMillis() - starTime;
        long time = 2000;
        if (timeIntervals > time) {
            time = 0;
        } else {
            time = 2000 - timeIntervals;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The inner zero-delay post queues the launch as a separate handler message behind
                // anything already waiting.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finish() removes the splash screen so Back from the next screen does not
                        // return to it.
                        launchActivity(LoginActivity.class);
                        finish();
                    }
                }, 0);
            }
        }, time);
    }

    /**
     * 跳转
     */
    private void jump() {
        LogUtil.e("xxx", "跳转！！！");

        // Same delay rule as jump_login: wait out whatever is left of the 2000 ms since starTime.
        long timeIntervals = System.currentTimeMillis() - starTime;
        long time = 2000;
        if (timeIntervals > time) {
            time = 0;
        } else {
            time = 2000 - timeIntervals;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchActivity(MainActivity.class);
                        finish();
                    }
                }, 0);
            }
        }, time);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void imLogin() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is already running and its launcher icon is tapped again, this extra splash
        // instance closes at once so the existing task is shown instead.
        if (!isTaskRoot()) {///该Activity不是该任务栈的栈底活动
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {///主界面已经打开
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        LogUtil.e("xxx", "md5=" + MD5Util.MD5("123321"));
    }

    /**
     * Filled by the view binder from the splash layout.
     */
    @Bind(R.id.iv_bg_bot)
    TextView ivBgBot;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;


}
