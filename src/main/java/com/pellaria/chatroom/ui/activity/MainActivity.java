/*
 * Runs the app's main screen: a tab pager with an indicator, a side navigation drawer, and a
 * floating small-room bar that reopens or closes the current chat room dialog. Setup is split
 * across BaseActivity overrides (initParam, initView, initListener, initAdapter, initNetCallback).
 * Every HTTP call goes through startHttp with a private request code, and the parse and success
 * callbacks switch on that code. Room state is shared through the ROOM_INFO preference and the
 * chatRoomDialog field, which EventBus subscribers, bar clicks and onResume read and clear. A
 * fixed-rate executor posts heartbeats via the UI thread, and onStop and onResume start and stop a
 * keep-alive service as the app leaves and regains the foreground.
 */
package com.pellaria.chatroom.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuPresenter;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.security.rp.RPSDK;
import com.blankj.utilcode.util.StringUtils;
import com.igexin.sdk.PushManager;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.CloseLoginEvent;
import com.pellaria.chatroom.event.DrawerLayoutEvent;
import com.pellaria.chatroom.event.ExitAppEvent;
import com.pellaria.chatroom.event.HomeUserHeadUpdate;
import com.pellaria.chatroom.event.InviteGHEvent;
import com.pellaria.chatroom.event.ShowNewChatRoomDialogEvent;
import com.pellaria.chatroom.event.ShowServiceCloseDialogRoomEvent;
import com.pellaria.chatroom.event.UserDressEvent;
import com.pellaria.chatroom.event.chatroom.AttentRoomEvent;
import com.pellaria.chatroom.event.chatroom.CloseRoomEvent;
import com.pellaria.chatroom.event.chatroom.DissmissSmallRoom;
import com.pellaria.chatroom.event.chatroom.GetOutShowDialogEvent;
import com.pellaria.chatroom.event.chatroom.ShowSmallRoomEvent;
import com.pellaria.chatroom.event.mine.MainPageChangeEvent;
import com.pellaria.chatroom.event.mine.RefreshUIEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.dialog.ExerciseDialog;
import com.pellaria.chatroom.msg.dialog.UpgradeDialog;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.EventGiveBubbles;
import com.pellaria.chatroom.msg.module.EventGiveGift;
import com.pellaria.chatroom.msg.module.EventRedPoint;
import com.pellaria.chatroom.msg.module.EventUpgradeReward;
import com.pellaria.chatroom.msg.nim.NimOnlineStatusHandler;
import com.pellaria.chatroom.msg.nim.NimSysMsgHandler;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.service.KeepAppLifeService;
import com.pellaria.chatroom.ui.activity.mine.GiftRecordActivity;
import com.pellaria.chatroom.ui.activity.mine.GuildActivity;
import com.pellaria.chatroom.ui.activity.mine.MyContactUsActivity;
import com.pellaria.chatroom.ui.activity.mine.PrivilegeActivity;
import com.pellaria.chatroom.ui.activity.mine.ShopActivity;
import com.pellaria.chatroom.ui.activity.mine.TaskActivity;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.activity.setting.BindAccountActivity;
import com.pellaria.chatroom.ui.activity.setting.SettingActivity;
import com.pellaria.chatroom.ui.adapter.tab.MainTabAdapter;
import com.pellaria.chatroom.ui.dialog.BigGiftDialog;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.ui.dialog.OkDialog;
import com.pellaria.chatroom.ui.dialog.YongDialog;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.ShareUiListener;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.utils.msg_util.SharedPreferencesUtil;
import com.pellaria.chatroom.utils.update.UpdateManager;
import com.pellaria.chatroom.utils.update.UpdateModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAParser;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ReplaceIndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These request codes only tag each startHttp call so the shared callbacks can tell responses
     * apart. Each one must be distinct, because onParseCallback and onSuccessCallback both switch
     * on them.
     */
    private static final int REQUEST_CHECK_UPDATE_CODE = 666888;
    private static final int URL_GET_ALI_RP_TOKEN = 10000112;
    private static final int URL_GET_USER_ID = 100001;
    private static final int URL_HEART_REQUEST = 99889;
    private static final int URL_REPORT_ALI_RP_STATUS = 10000113;
    private static final int URL_SET_USER_ELATION_ATTENT_REQUEST = 20005;
    private static final int URL_SET_USER_ELATION_NO_ATTENT_REQUEST = 20006;
    private static final int URL_USER_COMING_REQUEST = 20002;

    /**
     * This is static, so the time of the last back press is kept across instances. OnClickBack
     * measures the gap to the next press against it.
     */
    private static long mLastClickTime = 0;        //点击返回按钮事件

    public static boolean isEnter = true;

    private ClipboardManager cm;
    private ClipData mClipData;
    RtcEngine mRtcEngine;
    private SVGAParser parser;

    /**
     * ButterKnife fills the fields below through MainActivity$$ViewBinder, which must use the same
     * ids.
     */
    @Bind(R.id.viwe_lh)
    View viweLh;
    @Bind(R.id.ll_bottom_banner)
    LinearLayout llBottomBanner;
    @Bind(R.id.viewline)
    View viewline;
    @Bind(R.id.tabmain_indicator)
    FixedIndicatorView tabmainIndicator;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.rl_tab_and_edit)
    RelativeLayout rlTabAndEdit;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tabmain_viewPager)
    SViewPager tabmainViewPager;
    @Bind(R.id.iv_st)
    ImageView ivSt;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_room_name)
    TextView tvRoomName;
    @Bind(R.id.tv_room_id)
    TextView tvRoomId;
    @Bind(R.id.iv_close_room)
    ImageView ivCloseRoom;
    @Bind(R.id.rl_close_room)
    RelativeLayout rlCloseRoom;
    @Bind(R.id.rl_small_room)
    RelativeLayout rlSmallRoom;

    /**
     * This holds the open chat room dialog, or null when there is none. Handlers that close the
     * room null it so that a later mainShowRoomDialog clears ROOM_INFO instead of showing a stale
     * dialog.
     */
    public ChatRoomDialog chatRoomDialog = null;

    private MainTabAdapter mTabAdapter;
    /**
     * This joins tabmainIndicator with tabmainViewPager. MainPageChangeEvent switches tabs through
     * it, so it is only usable after initAdapter has run.
     */
    private ReplaceIndicatorViewPager mIndicatorViewPager;
    /**
     * Set from EventRedPoint events. It decides whether the mine tab shows a new-message badge and
     * is handed to the room dialog each time the dialog is shown.
     */
    private int mTotalUnreadCount = 0;    //未读消息总数
    /**
     * Created in StartHeartRate; onDestroy calls shutdownNow on it so the repeating heartbeat task
     * stops with the activity.
     */
    private ScheduledThreadPoolExecutor mHeartRateExecutor;

    //--------------------------------------ImmersionBar------------------------------------------
    @Override
    public void initParam() {
        setImmersionBar(true);
    }

    //-------------------------------------------View--------------------------------------------
    @Override
    public void initView() {
        mImmersionBar.transparentStatusBar().init();
        // The layout must be in place before ButterKnife.bind runs, or the required view lookups
        // fail.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registering here is what lets the @Subscribe methods below receive events. onDestroy
        // unregisters after super.onDestroy.
        EventUtil.register(this);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        parser = new SVGAParser(mContext); // 帧动画

        /**
         * 进入首页时清空房间信息
         */
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", "");

        tabmainIndicator.setSplitMethod(0);

        EventUtil.post(new CloseLoginEvent());

        // YongDialog is shown only while the YONG_DIALOG_CAN_SHOW preference is true; an unset
        // preference counts as true.
        if ((boolean) SharedPreferencesUtils.getParam(mContext, "YONG_DIALOG_CAN_SHOW", true)) {
            new YongDialog(mContext).show();
        }

        //检测更新
        checkUpdate();

        // Turns on NIM notifications and initialises the online-status, system-message and user
        // handlers whose observers onDestroy later turns off.
        initHandler();

        //向后台提交心跳
        StartHeartRate();

        // Handles a notification message that arrived with the launching intent. onNewIntent does
        // the same for intents delivered to a running instance.
        getNoticeMsgIntent(getIntent());

        /**
         * 设置全局的代码
         */
        setMainContext(this);
        exerciseDialog();

        /**
         * 绑定推送别名，为了消息推送使用
         */
        UserModel user = ((ChatRoomApplication) getApplication()).getUser_2();
        // The push alias is bound only when both the user and its wowo_id are present. Otherwise
        // the step is skipped silently.
        if (user!=null) {
            if(user.getWowo_id()!=null){
                PushManager.getInstance().bindAlias(mContext,user.getWowo_id());
                LogUtil.e(TAG, "绑定别名 -> Alias = " + user.getWowo_id());
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        int itemId = item.getItemId();
        if (itemId == R.id.tv_jinbi_num) {//金币
            launchActivity(TaskActivity.class);
        } else if (itemId == R.id.tv_is_gexingzhuangban) { // 个性装扮
            launchActivity(ShopActivity.class);
        } else if (itemId == R.id.tv_zuanshi_num) {// 钻石充值
            launchActivity(PayCoinActivity.class);
        } else if (itemId == R.id.tv_jifen_num) {// 我的积分
            // Web pages open in ToWebActivity with the address in the "url" extra and need_title
            // set to false. The points, level and privacy items all use this same pair.
            intent = new Intent(mContext, ToWebActivity.class);
            intent.putExtra("url", InterfaceAddress.URL_MY_JIFEN);
            intent.putExtra("need_title", false);
            launchActivity(intent);
        } else if (itemId == R.id.tv_is_gift) {// 送礼记录
            // Opening the gift record resets the stored NEW_GIFT_NUM counter to 0 first.
            SharedPreferencesUtils.setParam(mContext, "NEW_GIFT_NUM", 0);
            launchActivity(GiftRecordActivity.class);
        } else if (itemId == R.id.tv_is_level) {// 等级权益
            intent = new Intent(mContext, ToWebActivity.class);
            intent.putExtra("url", InterfaceAddress.URL_USER_LEVEL);
            intent.putExtra("need_title", false);
            launchActivity(intent);
        } else if (itemId == R.id.tv_is_privilege) {// 特权
            launchActivity(PrivilegeActivity.class);
        } else if (itemId == R.id.tv_is_gonghui) {// 公会
            // Only a user_identity of "4" opens the guild screen. For anyone else the tap does
            // nothing, but the drawer still closes.
            if (mUser.getUser_identity().equals("4")) {//只有公会才有
                launchActivity(GuildActivity.class);
            }
        } else if (itemId == R.id.tv_is_shiming) {// 人脸识别
            // Verification starts only while is_certification is 0. The token response continues
            // in onSuccessCallback under URL_GET_ALI_RP_TOKEN.
            if (mUser.getIs_certification() == 0) {
                GetAliRPToken();
            }
        } else if (itemId == R.id.tv_is_shezhi) {// 设置
            launchActivity(SettingActivity.class);
        } else if (itemId == R.id.tv_is_lianxi) {// 联系我们
            launchActivity(MyContactUsActivity.class);
        } else if (itemId == R.id.tv_is_yonghuxieyi) {// 隐私政策
            intent = new Intent(mContext, ToWebActivity.class);
            intent.putExtra("url", InterfaceAddress.URL_USER_YINGSI);
            intent.putExtra("need_title", false);
            launchActivity(intent);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * 获取阿里实名认证  token
     */
    public void GetAliRPToken() {
        // The reply is handled in onSuccessCallback, which passes the token to RPSDK.start and
        // reports the audit outcome through ReportAliRPStatus.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_ALI_RP_TOKEN_URL, params, URL_GET_ALI_RP_TOKEN);
    }


    /**
     * 修改分割线颜色
     *
     * @param navigationView
     * @param itemIconColor  分割线颜色
     * @param lineHeight     线宽度，单位px
     */
    public static void setNavigationMenuLineStyle(NavigationView navigationView, @ColorInt final int itemIconColor, final int lineHeight) {
        // Reaches the NavigationView's menu RecyclerView through its private mPresenter and
        // mMenuView fields. It then restyles each separator row as the row is attached, since rows
        // are created and recycled on demand. Any reflection failure, such as a missing field, is
        // caught and only printed, and the default divider style stays.
        try {
            Field mPresenterField = navigationView.getClass().getDeclaredField("mPresenter");
            mPresenterField.setAccessible(true);
            NavigationMenuPresenter mPresenter = (NavigationMenuPresenter) mPresenterField.get(navigationView);
            Field mMenuViewField = mPresenter.getClass().getDeclaredField("mMenuView");
            mMenuViewField.setAccessible(true);
            final NavigationMenuView mMenuView = (NavigationMenuView) mMenuViewField.get(mPresenter);
            mMenuView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    RecyclerView.ViewHolder holder = mMenuView.getChildViewHolder(view);
                    // A separator is recognised by the holder's simple class name, and only when
                    // its item view is a FrameLayout. That FrameLayout's first child is the line
                    // that takes the colour and the height in pixels.
                    if (holder != null && "SeparatorViewHolder".equals(holder.getClass().getSimpleName()) && holder.itemView != null && holder.itemView instanceof FrameLayout) {
                        FrameLayout item = (FrameLayout) holder.itemView;
                        View itemView = item.getChildAt(0);
                        itemView.setBackgroundColor(itemIconColor);
                        itemView.getLayoutParams().height = lineHeight;
                        // Setting the LayoutParams again, even the same object, requests a layout
                        // so the new height takes effect.
                        itemView.setLayoutParams(itemView.getLayoutParams());
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }



    /**
     * 设置滑动Drawer的触发区域的宽度（border）
     *
     * @param activity
     * @param drawerLayout
     * @param dp           触发区域占屏幕宽度的比例
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, double dp) {
        // Widens the left-edge zone that starts a drawer swipe by writing the ViewDragHelper's
        // private mEdgeSize. Despite its name, dp is a fraction of the screen width, not a density
        // unit. A null activity or drawer returns at once.
        if (activity == null || drawerLayout == null) return;
        try {
            // Only the left dragger is changed. A missing field or an access failure is swallowed,
            // and the default edge size stays.
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");//mRightDragger for right obviously
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            Point displaySize = new Point();

            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

            // The max keeps the edge from ever shrinking. For example, a 1080 px wide display with
            // dp 0.3 gives max(current, 324) px.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * dp)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    /**
     * 关闭房间并清空房间弹窗
     */
    private void CleanChannelEvent() {
        // Asks subscribers to close the room without the flag, then drops the dialog reference.
        // onDestroy calls this during teardown.
        EventUtil.post(new CloseRoomEvent(false));
        chatRoomDialog = null;
    }


    /**
     * 获取推送过来的消息对象
     *
     * @param intent
     */
    public void getNoticeMsgIntent(Intent intent) {
        //查询消息主体
        IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // NIM puts the tapped message under this extra key. When it is present, a chat with its
        // sender is started; otherwise the intent is ignored.
        if (message != null) {
            YxSendMsgManager.getInstance().startSendMsg(this, message.getFromAccount());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An already running instance that receives a new intent gets the same notification
        // handling as initView gives on creation.
        super.onNewIntent(intent);
        getNoticeMsgIntent(intent);
    }

    /**
     * Opens the drawer from the left edge when another page posts DrawerLayoutEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//消息页的菜单按钮打开侧边栏
    public void openDrawer(DrawerLayoutEvent event) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//成长值升级
    public void eventUpgradeRewardMsg(EventUpgradeReward event) {
        // The event's raw ext string goes to UpgradeDialog unparsed.
        UpgradeDialog dialog = new UpgradeDialog(this, event.getExt());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGiveGiftMsg(EventGiveGift event) {//礼物赠送 单独另一个通道
        // Shows the big gift dialog only when the event's wowo_id is non-empty and differs from
        // the current user's, so the user's own gifts are skipped. With org.json, a missing
        // wowo_id or malformed JSON throws, and the outer catch only prints it.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(event.getExt());
            if(jsonObject!=null){
                String wowo_id = jsonObject.getString("wowo_id");
                if(!TextUtils.isEmpty(wowo_id)){
                    if(!wowo_id.equals(mUser.getWowo_id())){
                        try {
                            BigGiftDialog dialog = new BigGiftDialog(mContext, event.getExt(), 0);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 泡泡礼物
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGiveBubblesMsg(EventGiveBubbles event) {
        // Works like eventGiveGiftMsg, but also runs a service_time check and passes the event's
        // type to BigGiftDialog instead of 0.
        try {
            JSONObject jsonObject = new JSONObject(event.getExt());
            if (jsonObject == null) return;
            // A missing wowo_id throws here, and the outer catch drops the whole event.
            String wowo_id = jsonObject.getString("wowo_id");
            try {
                // If service_time is missing, getString throws and the catch below still shows the
                // dialog to other users. Only a pushDiff result of false suppresses it.
                String service_time = jsonObject.getString("service_time");
                if (UtilsHelper.pushDiff(service_time)) {
                    if (TextUtils.isEmpty(wowo_id)) return;
                    if (!wowo_id.equals(mUser.getWowo_id())) {
                        try {
                            BigGiftDialog dialog = new BigGiftDialog(mContext, event.getExt(), event.getmType());
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(wowo_id)) {
                    if (!wowo_id.equals(mUser.getWowo_id())) {
                        try {
                            BigGiftDialog dialog = new BigGiftDialog(mContext, event.getExt(), event.getmType());
                            dialog.show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页活动弹窗
     */
    private void exerciseDialog() {
        // Returns early when there is no config or its index_alert_activity value is empty.
        ConfigModel config = getConfig();
        if(config==null) return;
        if(TextUtils.isEmpty(config.getIndex_alert_activity())) return;
        ExerciseDialog dialog = new ExerciseDialog(this,config.getIndex_alert_activity());
    }

    /**
     * Builds a P2P custom message for the given account carrying a union attachment. The
     * attachment has state "0", and its union id is the current user's wowo_id when a user is
     * loaded.
     */
    public void sendUnionMessage(String yunxin_accid) {
        UnionAttachment attachment = new UnionAttachment();
        if (mUser != null) {
            attachment.setUnionId(mUser.getWowo_id());
        }
        attachment.setUnionState("0");

        CustomMessageConfig config = new CustomMessageConfig();
        // With history disabled in the config, this message is not meant to be kept as a stored
        // chat record.
        config.enableHistory = false;
        IMMessage message = MessageBuilder.createCustomMessage(yunxin_accid, SessionTypeEnum.P2P, mContext.getString(R.string.msg_union_attachment), attachment, config);
        // Deleting the local copy right after sending means the message reaches the peer without
        // remaining in this user's local history.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        //发送之后从本地数据库移除这条没用消息
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

//----------------------------------------------------------Http--------------------------------------------------------

    /**
     * 开启线程定时
     */
    public void StartHeartRate() {
        // Schedules UpdateHeartRate at a fixed rate, starting at once, with the period read from
        // config's heart_rate_time in seconds. If config is null, or the period is zero or less
        // (which scheduleAtFixedRate rejects), the exception is printed and no heartbeat runs.
        try {
            mHeartRateExecutor = new ScheduledThreadPoolExecutor(2);
            mHeartRateExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Checked on the executor thread so no request is built before a user is
                    // loaded. UpdateHeartRate checks again on the UI thread.
                    if (mUser == null)
                        return;
                    UpdateHeartRate();
                }
                //延迟启动 间隔发送
                // 单位： 秒
            }, 0, config.getHeart_rate_time(), TimeUnit.SECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void UpdateHeartRate() {
        // Moves the work to the UI thread, so the preference reads and startHttp run on the main
        // thread rather than the pool thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // state carries the APP_IS_HOME preference and falls back to "top" when it is
                // unset.
                String isHome = SharedPreferencesUtils.getParam(mContext, "APP_IS_HOME", "top").toString();

                if (mUser == null)
                    return;
                String user_id = mUser.getUser_id();
                String room_id = "";
                // room_id stays an empty string unless ROOM_INFO parses to a RoomModel with a
                // non-empty room id. For example, after ROOM_INFO has been cleared, "" is sent.
                RoomModel roomObject = (RoomModel) BaseJson.parserObject(RoomModel.class, SharedPreferencesUtils.getParam(mContext, "ROOM_INFO", "").toString());
                if (null != roomObject) {
                    if (!StringUtils.isEmpty(roomObject.getRoom_id())) {
                        room_id = roomObject.getRoom_id();
                    }
                }
                Map<String, String> params = getBaseParams();
                params.put("user_id", user_id);
                params.put("room_id", room_id);
                params.put("state", isHome);
                LogUtil.e("xxx", "state===" + isHome);

                startHttp("POST", InterfaceAddress.URL_HEART_RATE, params, URL_HEART_REQUEST);
                LogUtil.e("xxx", "上报的房间ID--->" + room_id);
                LogUtil.e("xxx", "心跳检测OVER");
            }
        });
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("xxx", "MainActivity.onDestory is Run!!!");
        // Closes any open room and drops the dialog before the observers turn off and the activity
        // goes away.
        EventUtil.post(new CloseRoomEvent(false));
        chatRoomDialog = null;
        NimOnlineStatusHandler.getInstance().registerObservers(false);
        NimUserHandler.getInstance().registerObservers(false);
        NimSysMsgHandler.getInstance().registerObservers(false);
        CleanChannelEvent();
        JMessageClient.unregisterEventReceiver(this);
        // mHeartRateExecutor is null only if StartHeartRate never created it. shutdownNow also
        // interrupts a heartbeat that is mid-run.
        if (mHeartRateExecutor != null) {
            mHeartRateExecutor.shutdownNow();
        }
        super.onDestroy();

        EventUtil.unregister(this);
    }

    /**
     * Returns a two-slot array holding the device id and the MAC address, read through
     * DeviceConfig. Slots that were not filled stay null, which happens if context is null or a
     * lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }


    @Override
    public void initValue() {
    }


    //-------------------------------------------Listener----------------------------------------
    @Override
    public void initListener() {
        getTestDeviceInfo(mContext);

        ivSt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Reopens the room only if ROOM_INFO still holds one. mainShowRoomDialog then shows
        // chatRoomDialog, or clears ROOM_INFO if the dialog has been dropped, and the bar hides in
        // both cases. With ROOM_INFO empty, the tap does nothing.
        rlSmallRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String roomjson = SharedPreferencesUtils.getParam(mContext, "ROOM_INFO", "").toString();
                LogUtil.e("yyy", "roomjson==" + roomjson);
                if (!StringUtils.isEmpty(roomjson)) {
                    mainShowRoomDialog();
                    rlSmallRoom.setVisibility(View.GONE);
                }
            }
        });

        rlCloseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the bar, asks subscribers to close the room, and drops the dialog so a
                // later reopen attempt clears ROOM_INFO.
                rlSmallRoom.setVisibility(View.GONE);
                EventUtil.post(new CloseRoomEvent(false));
                chatRoomDialog = null;
            }
        });

        tabmainIndicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                //刷新当前Fragment
                if (null != mTabAdapter && position == tabmainIndicator.getCurrentItem()) {
                    mTabAdapter.notifyFragmentRefresh(position);
                }
                switch (position) {
                    default:
                        break;
                }
                return false;
            }
        });

        tabmainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initAdapter() {
        // mTabAdapter is also read by the tab-click listener, which checks it for null, and by
        // onRefreshRedPoint, whose catch absorbs a null adapter.
        mTabAdapter = new MainTabAdapter(getSupportFragmentManager(), mContext);
        mIndicatorViewPager = new ReplaceIndicatorViewPager(tabmainIndicator, tabmainViewPager);
        mIndicatorViewPager.setAdapter(mTabAdapter);
        // Keeps up to 4 pages off screen, so neighbouring tab fragments stay alive instead of
        // being rebuilt on each swipe.
        mIndicatorViewPager.setPageOffscreenLimit(4);
        mIndicatorViewPager.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                return false;
            }
        });
        mIndicatorViewPager.setOnIndicatorPageChangeListener(new ReplaceIndicatorViewPager.OnIndicatorPageChangeListener() { // 滑动改变
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {

            }
        });
    }

    /**
     * 获取用户的信息
     */
    private void GetUserInfo() {
        // Runs on every onResume. Its response replaces mUser, keeps identity, mic_identity and
        // is_online from the old object, and then posts HomeUserHeadUpdate.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_USERINFO, params, URL_GET_USER_ID);
    }

    /**
     * 设置亲密度关系【小房间关注】
     * <p>
     * 设置用户亲密关系的关注
     * 删除用户亲密关系的非关注关系（相互关注）主动设置为关注的话，自动取消不关注关系
     * <p>
     * <p>
     * 参数	Value	参数说明	必填	示例
     * wowo_id	string	自己的wowo_id	true	101
     * to_wowo_id	string	目标用户	true	110
     * status	string	0 1-2星 非必填 默认0 2=密友[禁言] 3=亲密[踢出 ] 4=亲密[删除] 5-9 对应状态所以 0-9 （取消关注)	true	0
     */
    public void SetUserElation_Attent(String to_wowo_id) {
        // Sends status 0 to the elation endpoint under its own request code, so onSuccessCallback
        // can show the follow toasts rather than the unfollow ones.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", to_wowo_id);
        params.put("status", 0 + "");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_ATTENT_REQUEST);
    }

    /**
     * 设置亲密度关系【小房间取消关注】
     * <p>
     * 设置用户亲密关系的非关注
     * 删除关注关系（相互关注）
     * <p>
     * 参数	Value	参数说明	必填	示例
     * wowo_id	string	自己的wowo_id	true	101
     * to_wowo_id	string	目标用户	true	110
     * status	string	0 1-2星 非必填 默认0 2=密友[禁言] 3=亲密[踢出 ] 4=亲密[删除] 5-9 对应状态所以 0-9 （取消关注)	true	0
     */
    public void SetUserElation_NoAttent(String to_wowo_id) {
        // Same request as SetUserElation_Attent except for status 5 and a separate request code,
        // which selects the cancel-follow toasts.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", to_wowo_id);
        params.put("status", 5 + "");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_NO_ATTENT_REQUEST);
    }

    /**
     * 用户加入房间离开房间
     * 参数	Value	参数说明	必填	示例
     * wowo_id	string	wowo_id	true	21
     * status	string	join加入   leave离开	true	join
     * room_id	string	房间id	true	52
     */

    private void UserComingLeaveRoom(String status, String room_id) {
        // The status checks only choose a log line; any status, even one that is neither "leave"
        // nor "join", is sent as given. Unlike the other requests, the wowo_id here comes from
        // mContext.getUser_2() rather than mUser.
        if (status.equals("leave")) {
            LogUtil.e("离开房间！！！");
        } else if (status.equals("join")) {
            LogUtil.e("加入房间！！！");
        }

        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("room_id", room_id);
        params.put("status", status);
        startHttp("POST", InterfaceAddress.URL_ROOM_USER_COMING_LEAVE, params, URL_USER_COMING_REQUEST);
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // Sends the installed versionCode and versionName. When the response leads to no update,
        // onSuccessCallback may then ask the user to bind a phone.
        Map<String, String> params = getBaseParams();
        params.put("versionCode", String.valueOf(UtilsHelper.getVersionCode(mContext)));
        params.put("versionName", UtilsHelper.getVersionName(mContext));
        startHttp("POST", InterfaceAddress.URL_CHECK_UPDATE, params, REQUEST_CHECK_UPDATE_CODE);
    }

    /**
     * 上报实名认证状态   status
     */
    private void ReportAliRPStatus(String status) {
        // status is the RPSDK audit value turned into a string with audit + "". The response
        // returns a refreshed UserModel.
        Map<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", status);
        startHttp("POST", InterfaceAddress.URL_ALI_RP_STATUS_URL, params, URL_REPORT_ALI_RP_STATUS);
    }

    @Override
    public void initNetCallback() {
        // Parsing and handling are split. onParseCallback turns raw JSON into the response type
        // for each request code, and onSuccessCallback casts it back to that same type, so the two
        // switches must agree. An unknown code parses to null.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        // The anonymous TypeReference subclass keeps the generic argument, so
                        // fastjson builds ApiObjResponse<UserModel> rather than leaving the result
                        // untyped.
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_USER_COMING_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_HEART_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case REQUEST_CHECK_UPDATE_CODE:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UpdateModel>>() {
                        });
                    case URL_GET_ALI_RP_TOKEN:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_REPORT_ALI_RP_STATUS:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object baseModelResponse) {
                // Any loading dialog is closed before every request code is handled, including
                // heartbeats.
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse<UserModel> apiObjResponse = (ApiObjResponse<UserModel>) baseModelResponse;
                        if (apiObjResponse != null && apiObjResponse.isSuccessed()) {
                            UserModel model = apiObjResponse.getResult();
                            // The server copy replaces mUser, but these three values are copied
                            // over from the previous object so they survive the refresh.
                            model.setIdentity(mUser.getIdentity());
                            model.setMic_identity(mUser.getMic_identity());
                            model.setIs_online(mUser.getIs_online());
                            mUser = model;
                            setUser(mUser);
                            // The user has just been stored through setUser, so this class's own
                            // HomeUserHeadUpdate handler reloads the updated object through
                            // getUser_2.
                            EventUtil.post(new HomeUserHeadUpdate());
                        } else {
                            showToast("加载失败：" + (apiObjResponse != null ? apiObjResponse.getMsg() : ""));
                        }
                        break;
                    case URL_USER_COMING_REQUEST:
                        ApiStringResponse apiAttentResponse = (ApiStringResponse) baseModelResponse;
                        if (apiAttentResponse != null && apiAttentResponse.isSuccessed()) {
                            LogUtil.e("xxx", "离开房间接口调用成功");
                        }
                        break;
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                        ApiStringResponse attentResponse = (ApiStringResponse) baseModelResponse;
                        if (attentResponse != null && attentResponse.isSuccessed()) {
                            showToast("关注成功");
                        } else {
                            showToast("关注失败：" + attentResponse.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                        ApiStringResponse cancelAttentResponse = (ApiStringResponse) baseModelResponse;
                        if (cancelAttentResponse != null && cancelAttentResponse.isSuccessed()) {
                            showToast("取消关注成功");
                        } else {
                            showToast("取消关注失败：" + cancelAttentResponse.getMsg());
                        }
                        break;
                    case URL_HEART_REQUEST:
                        ApiStringResponse heart = (ApiStringResponse) baseModelResponse;
                        if (heart != null && heart.isSuccessed()) {
                        } else {
                            // Heartbeats never toast; only a failed one is logged.
                            LogUtil.e("xxx", "心跳检测失败：" + heart.getMsg());
                        }
                        break;
                    case REQUEST_CHECK_UPDATE_CODE:
                        ApiObjResponse<UpdateModel> updateResponse = (ApiObjResponse<UpdateModel>) baseModelResponse;
                        if (updateResponse != null && updateResponse.isSuccessed()) {
                            UpdateManager mUpdateManager = new UpdateManager(mContext);
                            // Only when update returns false is the phone check made: a user whose
                            // online_level is above bindingPhone and who has no phone gets the
                            // prompt. For example, level 51 with an empty phone is prompted, while
                            // level 50 is not. Choosing cancel finishes the activity.
                            if (!mUpdateManager.update(updateResponse.getResult())) {
                                //没有地方与更新进行冲突，放最后执行
                                if (mContext.getUser_2().getOnline_level() > bindingPhone)//大于50级才要求绑定
                                    if (TextUtils.isEmpty(mContext.getUser_2().getPhone())) {//没有绑定手机号
                                        new OkAndCancelDialog(mContext, "请先绑定手机号码，继续使用言心", new DialogOKCallBack() {
                                            @Override
                                            public void onClickOK() {
                                                launchActivity(BindAccountActivity.class);
                                            }

                                            @Override
                                            public void onClickCancel() {
                                                finish();
                                            }
                                        }).show();
                                    }
                            }
                        }
                        // isPhone becomes true after any check-update response, even an
                        // unsuccessful one, so from then on every onResume repeats the phone
                        // check.
                        isPhone = true;
                        break;
                    case URL_GET_ALI_RP_TOKEN:
                        ApiStringResponse rpTokenResponse = (ApiStringResponse) baseModelResponse;
                        if (null != rpTokenResponse && rpTokenResponse.isSuccessed()) {

                            String rpToken = rpTokenResponse.getResult();
                            // The server token starts RPSDK verification. Pass, fail and in-audit
                            // results are reported back to the server; cancel and system error
                            // only show a toast.
                            RPSDK.start(rpToken, mContext, new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                        showToast("取消认证");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                                        showToast("实名认证系统异常");
                                    }
                                }
                            });
                        } else {
                            showToast(rpTokenResponse.getMsg());
                        }
                        break;
                    case URL_REPORT_ALI_RP_STATUS:
                        ApiObjResponse<UserModel> rpStatusResponse = (ApiObjResponse<UserModel>) baseModelResponse;
                        // Copies the same three fields as URL_GET_USER_ID, but posts no
                        // HomeUserHeadUpdate. Whenever a response exists, its message is toasted,
                        // on success or failure.
                        if (rpStatusResponse != null && rpStatusResponse.isSuccessed()) {
                            UserModel model = rpStatusResponse.getResult();
                            model.setIdentity(mUser.getIdentity());
                            model.setMic_identity(mUser.getMic_identity());
                            model.setIs_online(mUser.getIs_online());
                            mUser = model;
                            setUser(mUser);
                        }
                        if (rpStatusResponse != null) {
                            showToast(rpStatusResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // Every request code shares this path, so a failed heartbeat also shows the
                // generic toast.
                closeLoadingDialog();
                showToast("服务端返回失败，请稍后重试");
            }
        };
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {


    }

    /**
     * Leaving takes two back presses within 800 ms. For example, presses at 1000 and 1500 ms are
     * 500 ms apart, so the room closes and the activity finishes. Presses at 1000 and 2000 ms are
     * 1000 ms apart, so the second press only starts a new window. The first press after launch
     * never exits, because mLastClickTime starts at 0.
     */
    private void OnClickBack() {
        long currentTime = System.currentTimeMillis();
        // Math.abs keeps a clock set backwards from giving a negative gap, which would always
        // count as a quick double press.
        long uTime = Math.abs(currentTime - mLastClickTime);
        mLastClickTime = currentTime;
        if (uTime < 800) {
            EventUtil.post(new CloseRoomEvent(false));
            chatRoomDialog = null;
            finish();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default handling never runs; only OnClickBack can
        // finish the activity from the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * isPhone becomes true after the first check-update response. bindingPhone is the online level
     * a user must exceed before being asked to bind a phone.
     */
    private boolean isPhone = false;
    private int bindingPhone = 50;
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("test","Main onResume");

        getUser_2();
        GetUserInfo();
        /**
         * 是否加入小房间
         */
        String roomjson = SharedPreferencesUtils.getParam(mContext, "ROOM_INFO", "").toString();
        LogUtil.e("yyy", "roomjson==" + roomjson);
        if (!StringUtils.isEmpty(roomjson)) {
            //获取房间信息
            RoomModel roomObject = (RoomModel) BaseJson.parserObject(RoomModel.class, roomjson);
            // The bar is shown only when the stored JSON parses to a RoomModel. An empty ROOM_INFO
            // does not hide it here; the close and dismiss handlers do that.
            if (roomObject != null) {
                tvRoomName.setText(roomObject.getRoom_name());
                tvRoomId.setText("ID:" + roomObject.getNickname_room_id());
                rlSmallRoom.setVisibility(View.VISIBLE);
            }
        }

            // Waiting for isPhone means the prompt never appears before checkUpdate's response has
            // had its chance to show an update first.
            if (isPhone){
                if (mContext.getUser_2().getOnline_level() > bindingPhone)//大于50级才要求绑定
                    if (TextUtils.isEmpty(mContext.getUser_2().getPhone())) {//没有绑定手机号
                        new OkAndCancelDialog(mContext, "请先绑定手机号码，继续使用", new DialogOKCallBack() {
                            @Override
                            public void onClickOK() {
                                launchActivity(BindAccountActivity.class);
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        }).show();
                    }
            }

        // isForeground is false only after onStop found the app in the background and started
        // KeepAppLifeService. Resetting it here makes the service stop once per return.
        if (!isForeground) {
            isForeground = true;
            try {
                stopService(new Intent(this, KeepAppLifeService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts as true. Only onStop sets it to false, and onResume sets it back after stopping the
     * service.
     */
    private boolean isForeground = true; // 程序是否在前台

    /**
     * 初始化云信后，初始注册监听器
     */
    private void initHandler() {
        // 启动云信消息通知
        NIMClient.toggleNotification(true);
        //注册监听
        NimOnlineStatusHandler.getInstance().init();
        // The system-message handler is the one given this activity. onDestroy turns off the
        // observers of all three handlers.
        NimSysMsgHandler.getInstance().init(this);
        NimUserHandler.getInstance().init();
    }

    /**
     * 极光IM登录状态监听
     *
     * @param event
     */
    public void onEvent(LoginStateChangeEvent event) {
        // JMessageClient calls this receiver, registered in onCreate, when the login state
        // changes. Logout and account deletion are handled the same way on the UI thread, and
        // other reasons are ignored.
        LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        switch (reason) {
            case user_logout:
                //被服务器踢出
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //关闭房间
                        EventUtil.post(new CloseRoomEvent(false));
                        ((ChatRoomApplication) getApplication()).setNullUserToExit();
                        // Runs after the room is closed and the application's user is cleared. The
                        // splash screen then opens and ExitAppEvent is posted.
                        YxLoginManager.getInstance().logOut(mContext);
                        launchActivity(SplashActivity.class);
                        EventUtil.post(new ExitAppEvent());
                    }
                });
                break;
            case user_deleted:
                //服务器删除
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //关闭房间
                        EventUtil.post(new CloseRoomEvent(false));
                        ((ChatRoomApplication) getApplication()).setNullUserToExit();
                        YxLoginManager.getInstance().logOut(mContext);
                        launchActivity(SplashActivity.class);
                        EventUtil.post(new ExitAppEvent());
                    }
                });
                break;
        }
    }

    /**
     * 清空登录状态
     */
    private void clear() {
        SharedPreferencesUtil.setStringSharedPreferences(this, "LOGIN_INFO", "USER_TOKEN", "");
    }

    //---------------------------------------EventBus---------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetOutShowDialogEvent(GetOutShowDialogEvent event) {
        // Clears the stored room as well as hiding the bar, so the next onResume does not bring
        // the bar back.
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", "");
        rlSmallRoom.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DissmissSmallRoom(DissmissSmallRoom event) {
        // Unlike GetOutShowDialogEvent, this leaves ROOM_INFO untouched and tells the server the
        // user left the event's room.
        chatRoomDialog = null;
        rlSmallRoom.setVisibility(View.GONE);
        String room_id = event.getRoomid();
        UserComingLeaveRoom("leave", room_id);
    }

    /**
     * 服务端请求关闭房间后弹出对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowServiceCloseDialogRoomEvent(ShowServiceCloseDialogRoomEvent event) {
        LogUtil.e("xxx", "接收到从后台关闭房间后弹出对话框");
        // The notice dialog and the hidden bar are separate; the bar hides without waiting for the
        // dialog.
        OkDialog dialog = new OkDialog(mContext, "房间违规，已被管理员解散！");
        dialog.show();
        rlSmallRoom.setVisibility(View.GONE);
    }

    /**
     * 没地方用了 暂时停止
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUIEvent(RefreshUIEvent event) {
    }

    /**
     * 基于获取红点数量的一些监听动作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(EventRedPoint event) {
        // State 1 replaces the count with the server total, and state 3 resets it to 0. Any other
        // state keeps the old count but still refreshes the badge. For example, state 1 with 3
        // unread turns the badge on, and a later state 3 turns it off.
        try {
            if (event.getState() == 1) {//获取到了网络未读总数
                mTotalUnreadCount = event.getmUnreadCount();
            } else if (event.getState() == 3) {//阅读完1对1或者群消息调用
                mTotalUnreadCount = 0;
            }
            if (mTotalUnreadCount > 0) {
                mTabAdapter.setMineTabNewmsg(true);
            } else {
                mTabAdapter.setMineTabNewmsg(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建一个房间 （主页、开黑小队）
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowNewChatRoomDialogEvent(ShowNewChatRoomDialogEvent event) {
        // Drops any earlier dialog reference before building a new one from the event's room JSON.
        chatRoomDialog = null;
        mainCreateRoomDialog(mContext, event.getRoomjson());
    }

    /**
     * The mContext parameter shadows the field, so the dialog is built on the caller's activity
     * and shown straight away.
     */
    public void mainCreateRoomDialog(BaseActivity mContext, String room) {
        chatRoomDialog = new ChatRoomDialog(mContext, room);
        mainShowRoomDialog();
    }

    /**
     * 显示房间弹窗，并同步未读消息数；没有房间弹窗时清空房间信息
     */
    public void mainShowRoomDialog() {
        // The unread count is passed after show, so the dialog opens with the latest
        // mTotalUnreadCount.
        if (null != chatRoomDialog) {
            chatRoomDialog.show();
            chatRoomDialog.setmTotalUnreadCount(mTotalUnreadCount);
        } else {
            // With no dialog there is nothing to reopen, so the stored room is cleared to stop
            // onResume from showing the bar for it.
            SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", "");
        }
    }

    /**
     * 在开黑小队中显示小房间item
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowSmallRoomEvent(ShowSmallRoomEvent event) {
        LogUtil.e("yyy", "显示小房间");
        RoomModel room = event.getRoomModel();
        // Unlike onResume, this path also sets the room icon, putting the default user image in
        // place before loadCircleImage is given room_icon.
        tvRoomName.setText(room.getRoom_name());
        tvRoomId.setText("ID:" + room.getNickname_room_id());

        ivIcon.setImageResource(R.mipmap.ic_default_user);
        loadCircleImage(room.getRoom_icon(), ivIcon);

        rlSmallRoom.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserDressEvent(UserDressEvent event) {
    }


    /**
     * 用户数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HomeUserHeadUpdate(HomeUserHeadUpdate event) {
        // Reloads mUser from the stored user, which the URL_GET_USER_ID handler updates through
        // setUser just before posting this event.
        mUser = getUser_2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AttentRoomEvent(AttentRoomEvent event) {
        // Follow and unfollow share one event, and isAttent picks which elation request to send
        // for to_wowo_id.
        if (event.isAttent()) {
            SetUserElation_Attent(event.getTo_wowo_id());
        } else {
            SetUserElation_NoAttent(event.getTo_wowo_id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InviteGHEvent(InviteGHEvent event) {
        // Sends the union attachment message to the account named in the event.
        sendUnionMessage(event.getYunxin_accid());
    }

    /**
     * Jumps to the event's tab index without animation. mIndicatorViewPager must already exist,
     * since initAdapter creates it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainPageChangeEvent(MainPageChangeEvent event) {
        //滑到首页
        mIndicatorViewPager.setCurrentItem(event.getIndex(), false);
        switch (event.getIndex()) {
            default:
                break;
        }
    }

    //--------------------------------------------------------------TX-------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result first goes through Tencent's handler with empty listeners. Results with
        // request code 10100 and one of the three listed result codes are then handled again with
        // listeners that show a toast.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new ShareUiListener() {
                @Override
                public void onError(UiError e) {
                    showToast("分享失败");
                    //分享失败回调
                }

                @Override
                public void onComplete(Object response) {
                    showToast("分享成功");
                    //分享成功回调
                }

                @Override
                public void onCancel() {
                    showToast("取消分享");
                    //分享取消回调
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind is also called in initView. The JMessage user lookup result is only
        // logged, and registering the event receiver here is what routes onEvent calls until
        // onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        JMessageClient.getUserInfo(mContext.getUser_2().getWowo_id(), mContext.getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                Log.e("","----------------------------");
            }
        });
        JMessageClient.registerEventReceiver(this);
    }


    @Override
    protected void onStop() {
        // The dialog's speaker animation is stopped whenever the activity stops. After that,
        // KeepAppLifeService starts only if no process of this package is in the foreground.
        super.onStop();
        LogUtil.e("test", "Main退到后台");
        if (null != chatRoomDialog) {
            chatRoomDialog.initSpeakers_anim_isrun();
        }

        if (!isAppOnForeground()) {
            // Set before the service starts so onResume knows it has to stop it.
            isForeground = false;
            LogUtil.e("test", "Main退到后台  isAppOnForeground");
            try {
                // From API 26 onward, startForegroundService is used; earlier versions use
                // startService. Any failure is only printed.
                if(android.os.Build.VERSION.SDK_INT >= 26){
                    startForegroundService(new Intent(this, KeepAppLifeService.class));;
                }else{
                    startService(new Intent(this, KeepAppLifeService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null list or no match returns false, so another process of the app,
     * or this one at a lower importance, counts as background.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
