/*
 * Application startup wiring for the chat app, run once per process. onCreate configures the
 * NIMClient messaging SDK in every process, with auto-login from saved credentials and a user-info
 * provider for notifications; the remaining setup (HTTP, push, analytics, downloads, both local
 * databases, identity checks) runs only when the process name equals the package name. The same
 * instance also caches the current UserModel and ConfigModel, loaded lazily from the
 * "user_info_cfg" preferences and written back on change. A lifecycle callback counts started
 * activities and posts foreground/background events, and stores the state under "APP_IS_HOME".
 */
package com.pellaria.chatroom.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.rp.RPSDK;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.AppBackHomeEvent;
import com.pellaria.chatroom.event.AppGoHomeEvent;
import com.pellaria.chatroom.model.DaoMaster;
import com.pellaria.chatroom.model.DaoSession;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.custom_msg.CustomAttachParser;
import com.pellaria.chatroom.msg.manager.AppStorege;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.msg.notice.NoticeMsgManager;
import com.pellaria.chatroom.msg.share.FileUtil;
import com.pellaria.chatroom.msg.share.ImageUtil;
import com.pellaria.chatroom.msg.share.NimUIKit;
import com.pellaria.chatroom.service.PushInitializeService;
import com.pellaria.chatroom.service.PushIntentService;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.msg_util.SharedPreferencesUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import org.litepal.LitePal;

public class ChatRoomApplication extends MultiDexApplication {
    /**
     * Cached copies of the JSON stored under "config" and "user" in mUserSp. They stay null until
     * first read or set.
     */
    private ConfigModel config;
    private UserModel mUser;
    /**
     * Assigned only in initGlobalConfig, so it stays null in any process other than the main one.
     */
    private SPUtils mUserSp;
    /**
     * Created in initGreenDao on the main process. Until then, and in other processes,
     * getDaoSession returns null.
     */
    private DaoSession daoSession;

    public static boolean IsPayRun = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. opennum counts
     * foreground entries, and isChangingConfig holds the flag from the last stopped activity.
     */
    private int activityAount = 0;
    private int opennum = 0;
    private boolean isChangingConfig = false;
    public static boolean isShowBuyDialog = false;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        // The UI kit context is set before NIMClient.init, and the custom attachment parser is
        // registered only after init. This runs before the process check, so every process of the
        // app sets up the SDK.
        super.onCreate();

        /**
         * 设置NimUIKit的上下文
         */
        NimUIKit.initContext(this);
        /**
         * Sdk初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
         */
        NIMClient.init(this, loginInfo(), nimGetOptions());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());


        // A null name (no process list, or no matching pid) skips the main-process setup just as a
        // foreign name does.
        String processName = getProcessName(this.getApplicationContext(), android.os.Process.myPid());
        if (processName != null && processName.equals(getPackageName())) {
            initAppForMainProcess();

        }

        // Bugly and JMessageClient are initialised outside the process check, so they run in every
        // process.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 初始化极光sdk
        JMessageClient.init(getApplicationContext());

    }

    /**
     * DevOpenHelper opens or creates "devuser.db". getWritableDatabase may create the file on
     * first use, and the session built from it backs getDaoSession.
     */
    private void initGreenDao(){
        //创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"devuser.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();

    }

    /**
     * Set only by initAppForMainProcess, so getInstance returns null in other processes and before
     * onCreate has reached that step.
     */
    public static ChatRoomApplication sInstance;

    public static ChatRoomApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        onDestroy();
    }

    private void initAppForMainProcess() {
        // sInstance is assigned first because LitePal.initialize below reads it, and the callbacks
        // are registered before any activity can start.
        sInstance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // initGlobalConfig must run before anything reads the user: it calls Utils.init, sets
        // mUserSp, and only then loads the cached user through getUser_2.
        initGlobalConfig();
        initHttp();
        initGetui();
        initUmeng();
        initFileDownload();
        LitePal.initialize(sInstance);
        initGreenDao();
        NoticeMsgManager.getInstance().registerObservers(this, true);

        RPSDK.initialize(this);
        enableHttpResponseCache();

    }

    private void enableHttpResponseCache() {
        try {
            // 100 * 1024 * 1024 = 104,857,600 bytes, placed in the "http" folder under the app
            // cache directory.
            long httpCacheSize = 100 * 1024 * 1024; // 100 MiB
            File httpCacheDir = new File(this.getCacheDir(), "http");
            // HttpResponseCache.install is found and called through reflection. If the class or
            // method can't be reached, the exception is logged and the app runs without a response
            // cache.
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception httpResponseCacheNotAvailable) {
            Log.e("===>", httpResponseCacheNotAvailable.getMessage(), httpResponseCacheNotAvailable);
        }
    }

    private void initFileDownload() {
        FileDownloadLog.NEED_LOG = false;
        // Both connect and read timeouts are 15,000 ms, or 15 seconds. Framework logging is turned
        // off just above.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
    }

    private SDKOptions nimGetOptions() {
        SDKOptions options = new SDKOptions();

        String sdkPath = AppStorege.getMsgRootPath(this);
        // The SDK storage root is created if it does not exist yet, before it is handed to the
        // options.
        if (!new File(sdkPath).exists()) {
            FileUtil.mkDir(sdkPath);
        }
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = sdkPath;

        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Each lookup asks UserService for the account. The result may be null if that
                // user's info is not known locally.
                return NIMClient.getService(UserService.class).getUserInfo(account);
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                if (user != null) {
                    // The notifier shows the user's name when info is found and the fixed fallback
                    // string when it is not.
                    return user.getName();
                }

                return "言心粉丝";
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                // Every notification uses the same drawable resource as its avatar, whatever the
                // session.
                return BitmapFactory.decodeResource(getResources(), R.drawable.img_landing_logo);
            }
        };
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置缩略图的尺寸大小，
        options.thumbnailSize = ImageUtil.getImageMaxEdge(this);
        return options;
    }

    private LoginInfo loginInfo() {
        // Both values come from the "LOGIN_INFO" preferences file. The account is also recorded in
        // NimUserHandler, but only when auto-login will happen.
        String account = SharedPreferencesUtil.getStringSharedPreferences(this, "LOGIN_INFO", "USER_ACOUNT");
        String token = SharedPreferencesUtil.getStringSharedPreferences(this, "LOGIN_INFO", "USER_TOKEN");

        // 没有保存的账号或令牌时，不自动登录
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token))
            return null;
        LoginInfo loginInfo = new LoginInfo(account, token);
        NimUserHandler.getInstance().setMyAccount(account);
        return loginInfo;
    }

    private void initGlobalConfig() {
        Utils.init(this);
        ToastUtils.getDefaultMaker().setBgColor(getResources().getColor(R.color.toast_background));
        // Sets the API base URL to the default one before any request can be built.
        InterfaceAddress.initUrl(InterfaceAddress.DEFAULT_BASE_URL);
        mUserSp = SPUtils.getInstance("user_info_cfg");
        LogUtils.getConfig()
                .setLogSwitch(false)// 设置 log 总开关
                .setGlobalTag("gosingchatroom")// 当全局标签不为空时，我们输出的 log 全部为该 tag
                .setConsoleFilter(3)// log 的控制台过滤器
        ;
        // Loads the stored user right away so the cache is filled at startup. The return value is
        // not needed here.
        getUser_2();
    }

    private void initHttp() {

        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        //必须调用初始化
        OkGo.init(this);
        try {
            OkGo.getInstance()
                    .debug("OkGo", Level.ALL, false)
                    // 打开该调试开关并设置TAG
                    // 最后的false表示不打印okgo的内部异常
                    .setRetryCount(3)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .addCommonHeaders(headers)  //设置全局公共头
                    .addCommonParams(params); //设置全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGetui() {
        // The push SDK is started with its initialize service, then given the intent service that
        // receives its messages.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushInitializeService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),PushIntentService.class);
    }

    private void initUmeng() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Umeng is set to the normal scenario, then initialised as a phone device.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        Log.e("bbb", "bbb");
    }

    /**
     * Scans the running processes for the given pid and returns its name. It returns null when the
     * list is null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads the "user" JSON once and caches it. A record whose user_id is null or empty counts as
     * no user. A read or parse exception is swallowed, so the method returns null and tries again
     * on the next call.
     */
    public UserModel getUser_2() {
        if (mUser == null) {
            try {
                String js = mUserSp.getString("user");
                mUser = JSON.parseObject(js, UserModel.class);
                if (mUser != null) {
                    if (mUser.getUser_id() == null || mUser.getUser_id().equals("")) {
                        mUser = null;
                    }
                }
            } catch (Exception e) { }
        }
        return mUser;
    }

    /**
     * Works like getUser_2 for "config", with no field check. A failed parse leaves config null,
     * so the next call reads it again.
     */
    public ConfigModel getConfig() {
        if (config == null) {
            try {
                String js = mUserSp.getString("config");
                config = JSON.parseObject(js, ConfigModel.class);
            } catch (Exception e) {

            }
        }
        return config;
    }

    public void setUser(UserModel mUser) {

        LogUtil.e("user_test", "哪里又设置了一次用户信息");
        // Writes only when the user changed by equals. Example: calling setUser twice with equal
        // models writes once. Passing null stores an empty string, which getUser_2 later reads
        // back as no user.
        if (this.mUser == null || !this.mUser.equals(mUser)) {
            this.mUser = mUser;
            mUserSp.put("user", this.mUser == null ? "" : BaseJson.toJson(this.mUser));
        }


    }

    /**
     * Clears both the cache and the stored JSON, so the next getUser_2 returns null.
     */
    public void deleteUser() {
        mUser = null;
        mUserSp.put("user", "");
    }

    public void setNullUserToExit() {
        mUser = null;
        mUserSp.put("user", mUser == null ? "" : BaseJson.toJson(mUser));
    }

    public void setConfig(ConfigModel config) {
        // Same change check as setUser, writing "config" only when the value differs.
        if (this.config == null || !this.config.equals(config)) {
            this.config = config;
            mUserSp.put("config", this.config == null ? "" : BaseJson.toJson(this.config));
        }
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A count of 0 outside a configuration change means no activity was started, so this
            // start brings the app to the front and marks "top". opennum keeps the first launch
            // from posting AppGoHomeEvent. Only later returns post it.
            if (activityAount == 0 && !isChangingConfig) {
                LogUtil.e("ddd", "APP回到前台");
                // Trace: the first launch moves the count from 0 to 1 with opennum 0, so no event
                // is posted, and opennum becomes 1. Leaving the app brings the count back to 0. On
                // return, opennum is 1, so AppGoHomeEvent is posted.
                if (opennum > 0) {
                    EventUtil.post(new AppGoHomeEvent());
                }
                SharedPreferencesUtils.setParam(ChatRoomApplication.this, "APP_IS_HOME", "top");
                opennum++;
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Each stop pairs with an earlier start, so the count reaches 0 only when the last
            // started activity stops. Unless that activity is being recreated for a configuration
            // change, the app is then marked "after".
            isChangingConfig = activity.isChangingConfigurations();
            activityAount--;
            if (activityAount == 0 && !isChangingConfig) {
                LogUtil.e("ddd", "APP退到后台");
                EventUtil.post(new AppBackHomeEvent());
                SharedPreferencesUtils.setParam(ChatRoomApplication.this, "APP_IS_HOME", "after");

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };



    private void onDestroy() {

    }


}
