/*
 * Runs a full-screen voice room: the Agora RTC engine carries audio, and an Agora RTM client with
 * a channel of the same id carries text, gift and control messages. Entry is a chain: save the
 * room, render an empty local seat state, start audio, log in to RTM, join the channel, read the
 * seat attribute, then claim the master seat and announce arrival. Every seat, line-up, heart and
 * admin edit is queued through changeRoomState, which reads the latest attribute, applies one
 * RoomStateChange, writes the result back with member notification and applies it locally.
 * applyRoomState copies the state into mMicList, mMasterMic and mAdminHashMap, which the seat
 * adapter shares, and refreshMyState derives this user's identity, audio role and buttons.
 * EventBus events from child dialogs drive the management actions, and closeRoom tears everything
 * down and sets mClosed so late callbacks are dropped in runOnUi.
 */
package com.pellaria.chatroom.ui.dialog.replace_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.LocalMusicEvent;
import com.pellaria.chatroom.event.SendGiftEvent;
import com.pellaria.chatroom.event.SendMicFaceEvent;
import com.pellaria.chatroom.event.ShowServiceCloseDialogRoomEvent;
import com.pellaria.chatroom.event.chatroom.AdminDetectionVoice;
import com.pellaria.chatroom.event.chatroom.AdminMenuCleanXDZEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuMusicIsGift;
import com.pellaria.chatroom.event.chatroom.AdminMenuMusicXDZEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuShareEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuTurnOnOffXDZEvent;
import com.pellaria.chatroom.event.chatroom.AttentRoomEvent;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.event.chatroom.CleanOneXDZEvent;
import com.pellaria.chatroom.event.chatroom.CloseRoomEvent;
import com.pellaria.chatroom.event.chatroom.DissmissSmallRoom;
import com.pellaria.chatroom.event.chatroom.DownMicEvent;
import com.pellaria.chatroom.event.chatroom.GetOutEvent;
import com.pellaria.chatroom.event.chatroom.GetOutShowDialogEvent;
import com.pellaria.chatroom.event.chatroom.InviteMicEvent;
import com.pellaria.chatroom.event.chatroom.LikeEvent;
import com.pellaria.chatroom.event.chatroom.LineRemoveEvent;
import com.pellaria.chatroom.event.chatroom.LineToTopEvent;
import com.pellaria.chatroom.event.chatroom.MusicPlayControlEvent;
import com.pellaria.chatroom.event.chatroom.NoLikeEvent;
import com.pellaria.chatroom.event.chatroom.SendWelcomeMsgEvent;
import com.pellaria.chatroom.event.chatroom.SetAdminEvent;
import com.pellaria.chatroom.event.chatroom.SetRoomPwdDialogEvent;
import com.pellaria.chatroom.event.chatroom.ShowSmallRoomEvent;
import com.pellaria.chatroom.event.chatroom.ShutDownEvent;
import com.pellaria.chatroom.event.red.HairRedEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.MusicModel;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.model.chatroom.LineUpModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.chatroom.SendGiftModelAll;
import com.pellaria.chatroom.model.chatroom.SendGiftToUserModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.red.dialog.LedRedListDialog;
import com.pellaria.chatroom.ui.activity.chatroom.AdministratorListActivity;
import com.pellaria.chatroom.ui.activity.chatroom.BlacklistActivity;
import com.pellaria.chatroom.ui.activity.chatroom.RoomUserListActivity;
import com.pellaria.chatroom.ui.adapter.chatroom.MicPlace8Adapter;
import com.pellaria.chatroom.ui.adapter.msg.RoomMsgAdapter;
import com.pellaria.chatroom.ui.dialog.AdminMenuDialog;
import com.pellaria.chatroom.ui.dialog.AdminMessagerDialog;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.ui.dialog.GiftSendDialog;
import com.pellaria.chatroom.ui.dialog.LineUpMicDialog;
import com.pellaria.chatroom.ui.dialog.MicFaceDialog;
import com.pellaria.chatroom.ui.dialog.MusicListDialog;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.ui.dialog.OkDialog;
import com.pellaria.chatroom.ui.dialog.ShareDialog;
import com.pellaria.chatroom.ui.dialog.UserInfoDialog;
import com.pellaria.chatroom.ui.dialog.UserMyselfInfoDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * 语音房间：挂在 MainActivity 上的全屏弹窗（mainCreateRoomDialog 新建，mainShowRoomDialog 和小房间条再显示）。
 * 语音走声网 RTC，频道号即房间号；信令走声网 RTM 的同名频道，消息是 RoomMsgUtil 造的 RoomMsgAndPushModel。
 * 麦位状态（房主位、1-8 号麦、心动值开关、管理员、排麦）整份放在频道属性 MIC_PLACE_INFO 里：
 * 改动的人读出属性、用 RoomMsgUtil 的 Attribute* 方法改好再写回，其他人从 onAttributesUpdated 收到。
 */
public class ChatRoomDialog extends BaseDialog {
    private static final String TAG = "ChatRoomDialog";
    /**
     * Used for both RtcEngine.create and RtmClient.createInstance, so audio and signalling belong
     * to the same app.
     */
    private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    /** 频道属性：整份麦位状态 */
    static final String ATTR_MIC_INFO = "MIC_PLACE_INFO";
    /** 房主位的麦位序号，1-8 号麦是 0-7 */
    static final int MASTER_MIC_NUM = 999;
    /**
     * Number of 1-8 seats built by emptySeats; it is also the index of the master slot in
     * mSpeakersAnimIsRun.
     */
    static final int MIC_COUNT = 8;
    /** 房间身份 */
    static final String MASTER = "master";
    static final String ADMIN = "admin";
    /**
     * Returned by identityOf for anyone who is neither the room owner nor in the admin map; it is
     * compared by equals, so the spelling must stay exactly as it is.
     */
    static final String NOMAL = "nomal";

    /**
     * These request codes route each HTTP reply through the parse and success switches in
     * initNetCallback; a code with no case there parses to null.
     */
    private static final int URL_USER_COMING_REQUEST = 30001;
    private static final int URL_GET_ADMIN_LIST_REQUEST = 30002;
    private static final int URL_GET_ROOM_INFO_REQUEST = 30003;
    private static final int URL_SET_ROOM_ADMIN_REQUEST = 30004;
    private static final int URL_GET_ADD_ROOM_TOUT_REQUEST = 30005;

    /** 收到后显示成一行的消息类型；0 绿色公告和 6 关注房间只在本地加，5 礼物按收礼人拆开 */
    private static final List<Integer> SHOW_TYPES = Arrays.asList(RoomMsgAndPushModel.ROOM_NOTICE,
            RoomMsgAndPushModel.ROOM_COMEING, RoomMsgAndPushModel.ROOM_LEAVE, RoomMsgAndPushModel.ROOM_FOLLOW_COMEING,
            RoomMsgAndPushModel.ROOM_ATTENT_OVER, RoomMsgAndPushModel.ROOM_MANAGER_SET_ADMIN,
            RoomMsgAndPushModel.ROOM_MANAGER_SET_NORMAL, RoomMsgAndPushModel.ROOM_MANAGER_CANCEL_ADMIN,
            RoomMsgAndPushModel.ROOM_MIC_UP, RoomMsgAndPushModel.ROOM_MIC_DOWN, RoomMsgAndPushModel.ROOM_NORMAL_MSG,
            RoomMsgAndPushModel.ROOM_WELCOME_MSG, RoomMsgAndPushModel.ROOM_EXPRESSION_MESSAGE,
            RoomMsgAndPushModel.ROOM_LUCKY_DRAW_MESSAGE, RoomMsgAndPushModel.ROOM_LUCKY_DRAW_SCREEN_MESSAGE,
            RoomMsgAndPushModel.ROOM_RED_DIAMOND);

    /** 心动值开关，麦位适配器读 */
    public boolean XDZ_Turn_OnOff = false;
    /**
     * Taken from the room model in the constructor; it is also the RTC channel name, the RTM
     * channel id and part of the like record key.
     */
    public String room_id = "";
    /** 最近设的管理员，没有时为空串 */
    public String ThisRoomAdminID = "";

    /**
     * Parsed from the constructor JSON; applyRoomInfo and the password event change its name and
     * password and save it again under ROOM_INFO.
     */
    private RoomModel mRoomModel;
    /** 当前麦位状态，和频道属性同形 */
    private RoomMsgAndPushModel mRoomState;
    /**
     * Holds the seats of the last applied state, index 0-7. It is cleared and refilled in place
     * because MicPlace8Adapter holds this same list object.
     */
    private final List<MicPlaceModel> mMicList = new ArrayList<>();
    /**
     * Never null once enterRoom has run, because applyRoomState substitutes emptyMasterSeat when
     * the state has no master seat.
     */
    private MicPlaceModel mMasterMic;
    /** 管理员 wowo_id，麦位适配器持有同一个对象 */
    private final HashMap<String, Integer> mAdminHashMap = new HashMap<>();
    /**
     * Only grows while the dialog lives; addMsg appends to it and scrolls to the newest row.
     */
    private final List<RoomMsgAndPushModel> mMsgList = new ArrayList<>();
    /** 消息里见过的用户，用来补昵称 */
    private final HashMap<String, UserModel> mUserInfoMap = new HashMap<>();
    /**
     * The same list object is given to MusicListDialog, so LocalMusicEvent refills it in place
     * rather than replacing it.
     */
    private final List<MusicModel> mMusicList = new ArrayList<>();
    /**
     * Pending attribute edits in FIFO order, drained one at a time by nextStateChange while
     * mChanging is true.
     */
    private final LinkedList<RoomStateChange> mStateChanges = new LinkedList<>();
    /** 正在放说话动画的位置，0-7 为麦位，8 为房主位 */
    private final boolean[] mSpeakersAnimIsRun = new boolean[MIC_COUNT + 1];
    /**
     * Main-looper handler used only for the gift-effect hide timer; closeRoom removes everything
     * it has queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MicPlace8Adapter mMicAdapter;
    private RoomMsgAdapter mMsgAdapter;
    private MusicListDialog mMusicListDialog;
    private RtcEngine mRtcEngine;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    /**
     * Path of the song handed to audio mixing; null means nothing is loaded, so play/pause starts
     * a song instead of resuming.
     */
    private String mMusicPath;
    /**
     * Seeded from the channel member list and then adjusted by join and leave events;
     * setOnlineCount never lets it drop below 0.
     */
    private int mOnlineCount;
    /**
     * Becomes true only after the first attribute read succeeds; until then seat edits, line-up,
     * the user list and the seat release on exit are skipped.
     */
    private boolean mJoined;
    private boolean mChanging;
    /**
     * Set when a mute message names this user; it only blocks sendText, and nothing in this class
     * clears it.
     */
    private boolean mShutDown;
    /**
     * Local display choice only, toggled by AdminMenuMusicIsGift and read by showGiftEffect and
     * the admin menu.
     */
    private boolean mGiftEffectOff;
    /**
     * Starts true to match the volume reports turned on in joinVoice; managers switch it for
     * everyone with a channel message.
     */
    private boolean mDetectionVoice = true;
    /**
     * False until the first show(), so the room-still-open check only runs when the dialog comes
     * back from the small room bar.
     */
    private boolean mShown;
    /**
     * Set inside closeRoom; runOnUi, the HTTP success callback, sendRoomMsg and the state queue
     * all check it so work arriving late does nothing.
     */
    private boolean mClosed;

    private TextView mTvRoomName;
    private TextView mTvRoomId;
    private TextView mTvOnline;
    private LinearLayout mLlManage;
    private ImageView mIvMasterIcon;
    private TextView mTvMasterName;
    private RecyclerView mRvMic;
    private RecyclerView mRvMsg;
    private EditText mEtMsg;
    private TextView mTvMic;
    private TextView mTvMusic;
    private TextView mTvMore;
    private TextView mTvUnread;
    private ImageView mIvGiftEffect;

    /** 读出频道属性后的改动，返回要写回的状态，null 表示不改 */
    private interface RoomStateChange {
        /**
         * Called on the UI thread with the freshest attribute; it may also post messages or
         * toasts, and these happen even when it returns null.
         */
        RoomMsgAndPushModel apply(RtmChannelAttribute attr);
    }

    /** 改一个麦位上的字段 */
    private interface SeatEdit {
        /**
         * Edits the seat object taken from the freshly parsed state, so the change lands in what
         * updateSeat writes back.
         */
        void edit(MicPlaceModel seat);
    }

    public ChatRoomDialog(@NonNull BaseActivity context, String roomJson) {
        super(context);
        // The room model must be parsed before initView, because the seat adapter and title read
        // it.
        mRoomModel = BaseJson.parserObject(RoomModel.class, roomJson);
        room_id = mRoomModel.getRoom_id();
        // requestWindowFeature has to come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_room);
        initView();
        initListener();
        // 进房前的加载框由 TabWowoFragment 打开
        mContext.closeLoadingDialog();
        // Registered before enterRoom so events posted by dialogs opened during entry are already
        // received.
        EventUtil.register(this);
        enterRoom();
    }

    @Override
    public void initNetCallback() {
        // Turns each raw reply into the response type its success branch casts to; the two
        // switches must stay in step.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case URL_USER_COMING_REQUEST:
                    case URL_SET_ROOM_ADMIN_REQUEST:
                    case URL_GET_ADD_ROOM_TOUT_REQUEST:
                        // Join, admin-change and kick requests only need a success flag and a
                        // message, so they share the string response type.
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_GET_ADMIN_LIST_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_ROOM_INFO_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<RoomModel>>() {
                        });
                }
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessCallback(int requestCode, Object result) {
                // Replies that come back after closeRoom are ignored, since the channel and views
                // have already been released.
                if (mClosed) {
                    return;
                }
                switch (requestCode) {
                    case URL_SET_ROOM_ADMIN_REQUEST:
                    case URL_GET_ADD_ROOM_TOUT_REQUEST: {
                        ApiStringResponse response = (ApiStringResponse) result;
                        // Only failures are shown to the user; a successful reply changes nothing
                        // locally.
                        if (response != null && !response.isSuccessed()) {
                            showToast(response.getMsg());
                        }
                        break;
                    }
                    case URL_GET_ADMIN_LIST_REQUEST: {
                        // 频道属性里已有管理员表时以属性为准
                        ApiListResponse<UserModel> response = (ApiListResponse<UserModel>) result;
                        if (response != null && response.isSuccessed() && response.getResult() != null
                                && mRoomState.getAdmin_list() == null) {
                            // Replaces the whole map; for example, a reply listing users A and B
                            // leaves {A:1, B:1}. refreshMyState then runs again because admin
                            // rights are read from this map.
                            mAdminHashMap.clear();
                            for (UserModel admin : response.getResult()) {
                                if (!TextUtils.isEmpty(admin.getWowo_id())) {
                                    mAdminHashMap.put(admin.getWowo_id(), 1);
                                }
                            }
                            refreshMyState();
                            mMicAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    case URL_GET_ROOM_INFO_REQUEST: {
                        ApiObjResponse<RoomModel> response = (ApiObjResponse<RoomModel>) result;
                        // Returning here also skips the break; a null reply leaves the room as it
                        // was.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccessed()) {
                            applyRoomInfo(response.getResult());
                        } else {
                            // 房间已被后台关闭
                            closeRoom();
                            EventUtil.post(new ShowServiceCloseDialogRoomEvent());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // Failures are only logged; no request is retried and the user sees nothing.
                LogUtil.e(TAG, "request " + requestCode + " failed: " + e);
            }
        };
    }

    //-------------------------------------------View--------------------------------------------

    private void initView() {
        mTvRoomName = (TextView) findViewById(R.id.tv_room_name);
        mTvRoomId = (TextView) findViewById(R.id.tv_room_id);
        mTvOnline = (TextView) findViewById(R.id.tv_online);
        mLlManage = (LinearLayout) findViewById(R.id.ll_manage);
        mIvMasterIcon = (ImageView) findViewById(R.id.iv_master_icon);
        mTvMasterName = (TextView) findViewById(R.id.tv_master_name);
        mRvMic = (RecyclerView) findViewById(R.id.rv_mic);
        mRvMsg = (RecyclerView) findViewById(R.id.rv_msg);
        mEtMsg = (EditText) findViewById(R.id.et_msg);
        mTvMic = (TextView) findViewById(R.id.tv_mic);
        mTvMusic = (TextView) findViewById(R.id.tv_music);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mTvUnread = (TextView) findViewById(R.id.tv_unread);
        mIvGiftEffect = (ImageView) findViewById(R.id.iv_gift_effect);

        // The adapter gets mMicList and mAdminHashMap themselves, so applyRoomState only has to
        // notify it after refilling them.
        mMicAdapter = new MicPlace8Adapter(mContext, mMicList, mRoomModel, this, mAdminHashMap);
        // Four columns lay out the 8 seats as two rows.
        mRvMic.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvMic.setAdapter(mMicAdapter);

        mMsgAdapter = new RoomMsgAdapter(mContext, mMsgList, this);
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsg.setAdapter(mMsgAdapter);

        showRoomTitle();
    }

    private void initListener() {
        findViewById(R.id.tv_small).setOnClickListener(v -> minimize());
        // Leaving the room needs a confirmation; the minimise button and the back key only hide
        // the dialog.
        findViewById(R.id.tv_close).setOnClickListener(v -> new OkAndCancelDialog(mContext, "确定退出房间吗？", new DialogOKCallBack() {
            @Override
            public void onClickOK() {
                closeRoom();
            }

            @Override
            public void onClickCancel() {
            }
        }).show());
        // -999 means no target seat, so the user list opens for browsing and not for pulling
        // someone onto a seat.
        mTvOnline.setOnClickListener(v -> openUserList("userlist", -999));
        findViewById(R.id.tv_admin_list).setOnClickListener(v -> launchWithRoom(AdministratorListActivity.class));
        findViewById(R.id.tv_black_list).setOnClickListener(v -> launchWithRoom(BlacklistActivity.class));
        findViewById(R.id.ll_master).setOnClickListener(v -> onMasterSeatClick());
        findViewById(R.id.tv_send).setOnClickListener(v -> sendText());
        mTvMic.setOnClickListener(v -> toggleMyMic());
        findViewById(R.id.tv_line_up).setOnClickListener(v -> lineUp());
        findViewById(R.id.tv_face).setOnClickListener(v -> new MicFaceDialog(mContext).show());
        // The gift dialog gets JSON copies of the seats, so the selection it makes never touches
        // the live seat models.
        findViewById(R.id.tv_gift).setOnClickListener(v ->
                new GiftSendDialog(mContext, -999, null, copySeat(mMasterMic), copySeats(mMicList), room_id)
                        .show(mContext.getSupportFragmentManager(), "GiftSendDialog"));
        mTvMusic.setOnClickListener(v -> showMusicList());
        findViewById(R.id.tv_red).setOnClickListener(v -> new LedRedListDialog(mContext, mRoomModel).show());
        // The menu is built on each tap, so its buttons follow the current heart, gift-effect and
        // voice-detection switches.
        mTvMore.setOnClickListener(v -> new AdminMenuDialog(mContext, adminMenuButtons()).show());
        findViewById(R.id.rl_msg).setOnClickListener(v ->
                new AdminMessagerDialog(mContext).show(mContext.getSupportFragmentManager(), "AdminMessagerDialog"));
    }

    @Override
    public void show() {
        // Window changes are made after super.show(), once the window exists; the transparent
        // background and MATCH_PARENT layout make the dialog full screen.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the message box stays
            // visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 从搜索、个人页、聊天等页面进房时，房间在 MainActivity 上，先关掉盖在上面的页面
        EventUtil.post(new ChatRoomIsCloseEvent());
        if (mShown) {
            // 从小房间条回来时看房间是否还在
            HashMap params = getBaseParams();
            params.put("room_id", room_id);
            params.put("user_id", mContext.getUser_2().getUser_id());
            // The reply goes to the URL_GET_ROOM_INFO_REQUEST branch: success refreshes the name
            // and password, and failure closes the room and posts ShowServiceCloseDialogRoomEvent.
            startHttp("POST", InterfaceAddress.URL_GET_ROOM_INFO, params, URL_GET_ROOM_INFO_REQUEST);
        }
        // Set after the check, so the first show after construction never sends this request.
        mShown = true;
    }

    @Override
    public void onBackPressed() {
        // Back keeps the room connected and only minimises it; leaving goes through the close
        // button and closeRoom.
        minimize();
    }

    /**
     * 未读私信数，显示在私信按钮上
     */
    public void setmTotalUnreadCount(int count) {
        // A count of 0 or less hides the badge; the text is set either way.
        mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvUnread.setText(String.valueOf(count));
    }

    /**
     * 重置说话动画状态（退到后台时动画的结束回调可能不来）
     */
    public void initSpeakers_anim_isrun() {
        // Clears every slot flag so new volume reports can start animations again; only the master
        // icon's animation is cancelled here.
        Arrays.fill(mSpeakersAnimIsRun, false);
        mIvMasterIcon.clearAnimation();
    }

    //-------------------------------------------进出房间-----------------------------------------

    private void enterRoom() {
        // ROOM_INFO holds this room while the user is in it; closeRoom sets it back to an empty
        // string.
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", BaseJson.toJson(mRoomModel));
        // A local placeholder with 8 empty seats and an empty master seat lets the screen render
        // at once; the first member to join writes it to the channel.
        mRoomState = RoomMsgUtil.PushTellYouMicPlaceInfo(emptyMasterSeat(), emptySeats(), false, room_id);
        applyRoomState(mRoomState);

        // The green notice and the follow-room prompt are only added to this user's list and are
        // never sent.
        addMsg(RoomMsgUtil.GetRoomMsgBean_Green_Notice(roomUser()));
        if (!MASTER.equals(myIdentity())) {
            addMsg(RoomMsgUtil.GetRoomMsgBean_Attent(room_id));
        }

        HashMap params = getBaseParams();
        params.put("wowo_id", myId());
        params.put("room_id", room_id);
        params.put("status", "join");
        // Reports the join to the server; its reply only matters if it fails, when its message is
        // shown.
        startHttp("POST", InterfaceAddress.URL_ROOM_USER_COMING_LEAVE, params, URL_USER_COMING_REQUEST);

        HashMap adminParams = getBaseParams();
        adminParams.put("room_id", room_id);
        // The server admin list is used only while the channel attribute has no admin list of its
        // own.
        startHttp("POST", InterfaceAddress.URL_GET_ADMIN_LIST_NEW, adminParams, URL_GET_ADMIN_LIST_REQUEST);

        // Audio and signalling start independently, so a failed RTM login still leaves the audio
        // channel joined.
        joinVoice();
        joinSignal();
    }

    private void joinVoice() {
        try {
            // Engine callbacks are passed to runOnUi, which moves them to the UI thread and drops
            // them after close.
            mRtcEngine = RtcEngine.create(mContext, AGORA_APP_ID, new IRtcEngineEventHandler() {
                @Override
                public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, int totalVolume) {
                    runOnUi(() -> showSpeakers(speakers));
                }

                @Override
                public void onAudioMixingFinished() {
                    // 一首放完：按列表的播放方式（循环/单曲）放下一首
                    runOnUi(() -> {
                        if (mMusicListDialog != null) {
                            mMusicListDialog.playControlEvent();
                        }
                    });
                }
            });
            // 上麦后才说话
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            mRtcEngine.muteLocalAudioStream(true);
            // Asks for volume reports every 500 ms with a smoothing factor of 3; showSpeakers
            // turns them into speaking animations.
            mRtcEngine.enableAudioVolumeIndication(500, 3);
            // No token is passed, the channel name is the room id and the uid comes from rtcUid,
            // so other clients can map a uid back to a wowo_id.
            mRtcEngine.joinChannel(null, room_id, "", rtcUid(myId()));
        } catch (Exception e) {
            LogUtil.e(TAG, "join voice failed: " + e);
            showToast("语音连接失败");
        }
    }

    private void joinSignal() {
        try {
            mRtmClient = RtmClient.createInstance(mContext, AGORA_APP_ID, new RtmClientListener() {
                @Override
                public void onMessageReceived(final RtmMessage message, String peerId) {
                    runOnUi(() -> {
                        // 只有房主/管理员能抱人上麦
                        if (isManager(identityOf(peerId))) {
                            onPeerMessage(parseMsg(message.getText()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "create rtm failed: " + e);
            showToast("进入房间失败");
            return;
        }
        // Logs in with this user's wowo_id as the RTM user id; the chain continues login, then
        // joinRtmChannel, then onChannelJoined.
        mRtmClient.login(null, myId(), enterStep("login", () -> joinRtmChannel()));
    }

    private void joinRtmChannel() {
        // mChannelListener delivers attribute updates, channel messages and member joins and
        // leaves for this room.
        mRtmChannel = mRtmClient.createChannel(room_id, mChannelListener);
        mRtmChannel.join(enterStep("join", () -> onChannelJoined()));
    }

    /** 进房的一步（RTM 登录、进频道）：成功后接着做 next，失败时提示 */
    private ResultCallback<Void> enterStep(final String step, final Runnable next) {
        // Both outcomes run through runOnUi. A failure stops the chain with mJoined still false,
        // so seat edits and the user list stay disabled.
        return new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUi(next);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.e(TAG, "rtm " + step + " failed: " + errorInfo);
                runOnUi(() -> showToast("进入房间失败"));
            }
        };
    }

    private void onChannelJoined() {
        // Seeds the online count from the member list before the seat state arrives.
        refreshOnlineCount();
        mRtmClient.getChannelAttributes(room_id, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(final List<RtmChannelAttribute> attributes) {
                runOnUi(() -> {
                    // An existing attribute wins over the local placeholder; only the first member
                    // writes the empty seats.
                    RtmChannelAttribute attr = micAttribute(attributes);
                    if (attr != null) {
                        applyRoomState(parseState(attr));
                    } else {
                        // 第一个进房的人写入空麦位
                        saveRoomState(mRoomState);
                    }
                    // mJoined must be true before takeMasterSeat, because changeRoomState ignores
                    // calls until then.
                    mJoined = true;
                    if (MASTER.equals(myIdentity())) {
                        takeMasterSeat();
                    }
                    // The arrival message goes out after the seat state is known, so it is both
                    // added to the list and sent to the channel.
                    sendComing();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // On failure mJoined stays false, so this client never edits seats until it
                // re-enters.
                LogUtil.e(TAG, "get attributes failed: " + errorInfo);
            }
        });
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener exists when
     * enterRoom reaches joinRtmChannel.
     */
    private final RtmChannelListener mChannelListener = new RtmChannelListener() {
        @Override
        public void onAttributesUpdated(final List<RtmChannelAttribute> attributeList) {
            runOnUi(() -> {
                RtmChannelAttribute attr = micAttribute(attributeList);
                if (attr != null) {
                    // Applies writes made by other members; this client's own writes were already
                    // applied in saveRoomState.
                    applyRoomState(parseState(attr));
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage message, RtmChannelMember fromMember) {
            runOnUi(() -> onRoomMessage(parseMsg(message.getText())));
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            // Counts change one by one between full refreshes from getMembers in
            // refreshOnlineCount and openUserList.
            runOnUi(() -> setOnlineCount(mOnlineCount + 1));
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            runOnUi(() -> setOnlineCount(mOnlineCount - 1));
        }
    };

    /** 进房消息；跟随别人进来时发跟随进房 */
    private void sendComing() {
        UserModel me = mContext.getUser_2();
        RoomMsgAndPushModel msg;
        // An empty follow name means a normal arrival; otherwise the message also carries the
        // followed user's name and sex.
        if (TextUtils.isEmpty(mRoomModel.getFollowName())) {
            msg = RoomMsgUtil.GetRoomMsgBean_Coming(roomUser());
        } else {
            msg = RoomMsgUtil.PushMicLineFollowComeing(me.getWowo_id(), me.getNickname(), me.getSex(),
                    mRoomModel.getFollowName(), mRoomModel.getFollowSex());
        }
        addMsg(msg);
        sendRoomMsg(msg);
    }

    /** 最小化：收起房间，显示小房间条 */
    private void minimize() {
        // The keyboard is hidden before dismissing, or it can stay open over the host activity.
        UtilsHelper.hideIMM(mContext, mEtMsg);
        dismiss();
        // RTC, RTM and the listeners stay active; only the dialog is hidden and the host shows the
        // small room bar.
        EventUtil.post(new ShowSmallRoomEvent(mRoomModel));
    }

    /**
     * 离开房间：下麦、退出 RTM 和 RTC、清空 ROOM_INFO；DissmissSmallRoom 让 MainActivity 丢掉本弹窗并告诉服务端离开
     */
    private void closeRoom() {
        // A second call does nothing, so the close button, CloseRoomEvent and a kick can all reach
        // here safely.
        if (mClosed) {
            return;
        }
        // The seat release and the leave message must happen before mClosed is set, because
        // sendRoomMsg does nothing after close and the client logs out below.
        leaveMySeatNow();
        RoomMsgAndPushModel leave = RoomMsgUtil.GetRoomMsgBean_Coming(roomUser());
        // The leave message is built from the arrival builder with its type changed, so it carries
        // the same user card.
        leave.setMsg_type(RoomMsgAndPushModel.ROOM_LEAVE);
        sendRoomMsg(leave);
        mClosed = true;
        // Unregistered before teardown, so events posted during teardown no longer reach this
        // dialog.
        EventUtil.unregister(this);
        if (mRtmChannel != null) {
            // Each Agora object is left, released and set to null, so later calls that check for
            // null do nothing.
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if (mRtmClient != null) {
            mRtmClient.logout(null);
            mRtmClient.release();
            mRtmClient = null;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // RtcEngine.destroy frees the shared engine instance, so the next room creates a new
            // one in joinVoice.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        // Removes a pending gift-effect hide so it cannot run after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", "");
        UserModel user = mContext.getUser_2();
        if (user != null) {
            user.setIdentity("");
            // Identity is cleared and the mic number goes back to -1, the value the seat checks
            // read as not seated.
            user.setMic_identity(-1);
            mContext.setUser(user);
        }
        if (mMusicListDialog != null) {
            mMusicListDialog.dismiss();
        }
        dismiss();
        // Posted last, after every resource is released, so the host can drop this dialog and
        // report the leave to the server.
        EventUtil.post(new DissmissSmallRoom(room_id));
    }

    /** 关房时直接用本地状态空出自己的麦位（之后就不在频道里了） */
    private void leaveMySeatNow() {
        if (!mJoined || mRoomState == null) {
            return;
        }
        // A JSON round trip gives a deep copy, so the edits below never touch mRoomState.
        RoomMsgAndPushModel state = BaseJson.parserObject(RoomMsgAndPushModel.class, BaseJson.toJson(mRoomState));
        int mic = micNumOf(state.getMaster_micPlaceInfo(), state.getMic1_8PlaceModels(), myId());
        // A queued user who is not seated still has a change to write. For example, not seated
        // (-1) but in the line-up makes queued true, so the shorter queue is written.
        boolean queued = dropLineUp(state, myLineUp());
        if (mic == MASTER_MIC_NUM) {
            state.setMaster_micPlaceInfo(emptyMasterSeat());
        } else if (mic >= 0) {
            state.getMic1_8PlaceModels().set(mic, seatEmptied(state.getMic1_8PlaceModels().get(mic), mic));
        } else if (!queued) {
            return;
        }
        // Written straight from local state instead of queued, because a queued read would
        // complete after the logout that follows in closeRoom.
        writeRoomState(state);
    }

    /** 被踢出房间 */
    private void beKickedOut() {
        // The room is torn down first; the notice dialog and GetOutShowDialogEvent follow.
        closeRoom();
        new OkDialog(mContext, "你已被管理员踢出房间").show();
        EventUtil.post(new GetOutShowDialogEvent());
    }

    //-------------------------------------------麦位状态-----------------------------------------

    /** 排队改频道属性：一次一个，上一个写回后才读下一个 */
    private void changeRoomState(RoomStateChange change) {
        // Edits made before the seat state is known, or after close, are discarded and not queued.
        if (!mJoined || mClosed) {
            return;
        }
        mStateChanges.add(change);
        // Only an idle queue is started here; a running one picks up the new entry when its
        // current edit finishes.
        if (!mChanging) {
            nextStateChange();
        }
    }

    private void nextStateChange() {
        // Taken in arrival order, so two quick edits such as removing a like and adding one run in
        // the order they were requested.
        final RoomStateChange change = mStateChanges.poll();
        if (change == null || mClosed) {
            mChanging = false;
            return;
        }
        mChanging = true;
        mRtmClient.getChannelAttributes(room_id, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(final List<RtmChannelAttribute> attributes) {
                runOnUi(() -> {
                    RtmChannelAttribute attr = micAttribute(attributes);
                    if (attr == null) {
                        // Without an attribute in the channel, the edit runs against the local
                        // state as JSON.
                        attr = new RtmChannelAttribute(ATTR_MIC_INFO, BaseJson.toJson(mRoomState));
                    }
                    // A null result means nothing changed and nothing is written; either way the
                    // queue continues.
                    RoomMsgAndPushModel state = change.apply(attr);
                    if (state != null) {
                        saveRoomState(state);
                    }
                    nextStateChange();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.e(TAG, "get attributes failed: " + errorInfo);
                // A failed read drops this edit and moves on, so one failure does not block later
                // edits.
                runOnUi(() -> nextStateChange());
            }
        });
    }

    /** 写回频道属性并通知其他人，自己直接用 */
    private void saveRoomState(RoomMsgAndPushModel state) {
        // Written to the channel and applied locally at once; other members catch up through
        // onAttributesUpdated.
        writeRoomState(state);
        applyRoomState(state);
    }

    private void writeRoomState(RoomMsgAndPushModel state) {
        List<RtmChannelAttribute> attributes = new ArrayList<>();
        attributes.add(new RtmChannelAttribute(ATTR_MIC_INFO, BaseJson.toJson(state)));
        // ChannelAttributeOptions(true) makes the channel notify members, which is what fires
        // their onAttributesUpdated. No result callback is passed.
        mRtmClient.addOrUpdateChannelAttributes(room_id, attributes, new ChannelAttributeOptions(true), null);
    }

    private void applyRoomState(RoomMsgAndPushModel state) {
        // A state without the seat list is skipped, so a bad attribute cannot empty the seats on
        // screen.
        if (state == null || state.getMic1_8PlaceModels() == null) {
            return;
        }
        mRoomState = state;
        mMicList.clear();
        // Cleared and refilled in place because the seat adapter holds this same list.
        mMicList.addAll(state.getMic1_8PlaceModels());
        mMasterMic = state.getMaster_micPlaceInfo() != null ? state.getMaster_micPlaceInfo() : emptyMasterSeat();
        XDZ_Turn_OnOff = state.isXdz_turnonoff();
        // When the attribute has no admin list, the admin map keeps what it already has, such as
        // the server list.
        if (state.getAdmin_list() != null) {
            mAdminHashMap.clear();
            mAdminHashMap.putAll(parseAdmins(state.getAdmin_list()));
        }
        ThisRoomAdminID = state.getThe_new_admin() != null ? state.getThe_new_admin() : "";
        // refreshMyState runs before the adapter refresh, so the buttons and audio role match the
        // seats being drawn.
        refreshMyState();
        mMicAdapter.notifyDataSetChanged();
        showMasterSeat();
    }

    /** 按麦位状态更新自己的身份、麦序、语音角色和按钮 */
    private void refreshMyState() {
        UserModel user = mContext.getUser_2();
        String identity = myIdentity();
        int mic = micNumOf(mMasterMic, mMicList, myId());
        // Read before the new mic number is stored. For example, stored 3 and now -1 gives true,
        // which stops this user's music.
        boolean leftMic = user.getMic_identity() != -1 && mic == -1;
        user.setIdentity(identity);
        user.setMic_identity(mic);
        mContext.setUser(user);

        // The mic number picks the seat: -1 means none, 999 means the master seat, and 0-7 index
        // mMicList.
        MicPlaceModel seat = mic == -1 ? null : (mic == MASTER_MIC_NUM ? mMasterMic : mMicList.get(mic));
        // mic_state 1 is a closed mic; someone with no seat is always muted.
        boolean muted = seat == null || seat.getMic_state() == 1;
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(seat == null ? Constants.CLIENT_ROLE_AUDIENCE : Constants.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.muteLocalAudioStream(muted);
            if (leftMic) {
                stopMusic();
            }
        }
        // Shows up-mic when this user has no seat, open-mic when the seat is muted and close-mic
        // when it is live.
        mTvMic.setText(seat == null ? "上麦" : (muted ? "开麦" : "闭麦"));
        mTvMusic.setVisibility(seat == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_face).setVisibility(seat == null ? View.GONE : View.VISIBLE);
        // The more menu and the manage row are shown only to master and admins, and are
        // recalculated on every state change.
        mTvMore.setVisibility(isManager(identity) ? View.VISIBLE : View.GONE);
        mLlManage.setVisibility(isManager(identity) ? View.VISIBLE : View.GONE);
    }

    private void showMasterSeat() {
        // An occupied master seat with no icon URL shows the empty-seat image instead.
        if (mMasterMic.getIs_null() == 0 && !TextUtils.isEmpty(mMasterMic.getMic_icon())) {
            loadCircleImage(mMasterMic.getMic_icon(), mIvMasterIcon);
        } else {
            mIvMasterIcon.setImageResource(R.drawable.ic_chatroom_seat_empty);
        }
        mTvMasterName.setText(mMasterMic.getMic_nickname());
    }

    private void takeMasterSeat() {
        final UserModel me = roomUser();
        // Runs through the queue like any seat edit, after onChannelJoined has set mJoined.
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state == null) {
                return null;
            }
            // The old master seat is passed in only so its lock flag is kept; whoever sat there
            // before is replaced.
            MicPlaceModel master = seatTakenBy(state.getMaster_micPlaceInfo(), MASTER_MIC_NUM, me);
            state.setMaster_micPlaceInfo(RoomMsgUtil.PushMaterComingInfo(master).getMaster_micPlaceInfo());
            return state;
        });
    }

    /** 准备上麦：普通用户点了没锁的空麦位 */
    public void ReadyUpMic(int position) {
        // A quick check against the stored mic number; AutoUpMic checks again against the fresh
        // attribute.
        if (mContext.getUser_2().getMic_identity() != -1) {
            showToast("您已在麦上,请下麦");
            return;
        }
        AutoUpMic(true, position);
    }

    /**
     * 坐上 position 号麦。self 为 true 是自己点的，锁着的麦上不去；false 是被房主/管理员抱上麦
     */
    public void AutoUpMic(final boolean self, final int position) {
        // The user card is taken when the tap happens, not when the queued edit runs.
        final UserModel me = roomUser();
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state == null) {
                return null;
            }
            List<MicPlaceModel> seats = state.getMic1_8PlaceModels();
            // Checked on the fresh state, because another edit may have seated this user since the
            // tap.
            if (micNumOf(state.getMaster_micPlaceInfo(), seats, me.getWowo_id()) != -1) {
                showToast("您已在麦上,请下麦");
                return null;
            }
            // self false skips the lock check. For example, an empty locked seat refuses a self
            // tap but accepts a pull-up by a manager.
            if (!canTakeSeat(seats, position, self)) {
                // Chooses the locked message only when the seat is in range and empty, which means
                // the lock caused the refusal; otherwise it says occupied.
                showToast(isSeatInRange(seats, position) && seats.get(position).getIs_null() == 1 ? "麦位已上锁" : "麦位已被占用");
                return null;
            }
            MicPlaceModel change = seatTakenBy(seats.get(position), position, me);
            // The updated state is built by RoomMsgUtil from the fresh attribute and a one-seat
            // change, and it is what gets written back.
            RoomMsgAndPushModel result = RoomMsgUtil.AttributePushSyncMicPlaceInfo(attr,
                    BaseJson.toJson(RoomMsgUtil.PushSyncMicPlaceInfo(change, position)));
            // Taking a seat also removes this user from the line-up; dropLineUp returns false on a
            // null result.
            dropLineUp(result, myLineUp());
            // The up-mic notice is posted from inside the edit, so it goes out only when the seat
            // was actually free.
            sendAndShow(RoomMsgUtil.PushUpMicNotice(me));
            return result;
        });
    }

    /** 让 wowoId 离开 micNum 号麦，麦上已不是他时不动 */
    private void downMic(final String wowoId, final String nickname, final int micNum) {
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            // Does nothing if the seat has changed hands since the request, so a late down-mic
            // cannot empty someone else's seat.
            if (state == null || !isSeatHeldBy(state.getMic1_8PlaceModels(), micNum, wowoId)) {
                return null;
            }
            MicPlaceModel seat = state.getMic1_8PlaceModels().get(micNum);
            RoomMsgAndPushModel result = RoomMsgUtil.AttributePushSyncMicPlaceInfo(attr,
                    BaseJson.toJson(RoomMsgUtil.PushSyncMicPlaceInfo(seatEmptied(seat, micNum), micNum)));
            // Without a given nickname, the announcement uses the name from the seat being
            // emptied.
            sendAndShow(RoomMsgUtil.PushButtonMicNotice(userFor(wowoId, TextUtils.isEmpty(nickname) ? seat.getMic_nickname() : nickname)));
            return result;
        });
    }

    /** 改 micNum 号麦（或房主位）上的字段；wowoId 不为空时麦上必须还是他 */
    private void updateSeat(final int micNum, final String wowoId, final SeatEdit edit) {
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state == null) {
                return null;
            }
            // The master seat is edited directly on the parsed state, and the whole state is
            // returned.
            if (micNum == MASTER_MIC_NUM) {
                MicPlaceModel master = state.getMaster_micPlaceInfo();
                // The master seat must be occupied and, when wowoId is given, still held by that
                // user.
                if (master == null || master.getIs_null() != 0 || (wowoId != null && !wowoId.equals(master.getMic_wowo_id()))) {
                    return null;
                }
                edit.edit(master);
                return state;
            }
            List<MicPlaceModel> seats = state.getMic1_8PlaceModels();
            // A null wowoId, used for heart clearing, only needs the index to be in range;
            // otherwise the seat must still be held by that user.
            if (wowoId != null ? !isSeatHeldBy(seats, micNum, wowoId) : !isSeatInRange(seats, micNum)) {
                return null;
            }
            MicPlaceModel seat = seats.get(micNum);
            edit.edit(seat);
            // The edited seat goes through the sync-state builder, which works from the fresh
            // attribute.
            return RoomMsgUtil.AttributePushSyncStateMicPlaceInfo(attr, BaseJson.toJson(RoomMsgUtil.PushSyncMicPlaceInfo(seat, micNum)));
        });
    }

    /** 锁麦（lock 为 true）或解锁 */
    private void lockSeat(final int position, final boolean lock) {
        // Permission is read when the user taps and checked again against the fresh seats inside
        // the edit.
        final String identity = myIdentity();
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            // Only an empty seat can be locked or unlocked; an occupied one is left alone.
            if (state == null || !canLockSeat(identity, state.getMic1_8PlaceModels(), position)) {
                return null;
            }
            if (lock) {
                return RoomMsgUtil.AttributePushLockMic(attr, BaseJson.toJson(RoomMsgUtil.PushLockMic(position)));
            }
            MicPlaceModel change = seatEmptied(state.getMic1_8PlaceModels().get(position), position);
            // Unlocking writes a fresh empty seat with is_lock 0, so the seat's other fields are
            // reset too.
            change.setIs_lock(0);
            return RoomMsgUtil.AttributePushSyncStateMicPlaceInfo(attr, BaseJson.toJson(RoomMsgUtil.PushUnlockMic(change, position)));
        });
    }

    /** 自己闭麦/开麦 */
    private void toggleMyMic() {
        // -1 means no seat, so there is no mic to switch.
        int mic = mContext.getUser_2().getMic_identity();
        if (mic == -1) {
            showToast("点击空麦位上麦");
            return;
        }
        MicPlaceModel seat = mic == MASTER_MIC_NUM ? mMasterMic : mMicList.get(mic);
        // Flips the current value: 1 (closed) becomes 0 and 0 becomes 1.
        final int micState = seat.getMic_state() == 1 ? 0 : 1;
        // Passing this user's id means the edit is skipped if someone else has taken the seat in
        // the meantime.
        updateSeat(mic, myId(), s -> s.setMic_state(micState));
    }

    /**
     * 房主/管理员点了空麦位
     */
    public void showBottomDialog(final MicPlaceModel item, final int position) {
        // Non-managers get no sheet; MicPlace8Adapter decides which taps reach this method.
        if (!isManager(myIdentity())) {
            return;
        }
        BottomDialog dialog = new BottomDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        if (mContext.getUser_2().getMic_identity() == -1) {
            // The self up-mic option is offered only to a manager with no seat.
            dialog.addSheetItem("上麦", BottomDialog.SheetItemColor.Blue, which -> AutoUpMic(true, position));
        }
        dialog.addSheetItem("抱人上麦", BottomDialog.SheetItemColor.Blue, which -> openUserList("invite_mic", position));
        if (item.getIs_lock() == 1) {
            dialog.addSheetItem("解锁麦位", BottomDialog.SheetItemColor.Blue, which -> lockSeat(position, false));
        } else {
            dialog.addSheetItem("锁麦", BottomDialog.SheetItemColor.Blue, which -> lockSeat(position, true));
        }
        dialog.show();
    }

    private void onMasterSeatClick() {
        // Taps on an empty master seat, or one without a wowo_id, do nothing.
        if (mMasterMic.getIs_null() != 0 || TextUtils.isEmpty(mMasterMic.getMic_wowo_id())) {
            return;
        }
        if (mMasterMic.getMic_wowo_id().equals(myId())) {
            new UserMyselfInfoDialog(mContext, myId()).show();
        } else {
            // MASTER_MIC_NUM and an empty list go to the user card; this class does not show what
            // it uses them for.
            new UserInfoDialog(mContext, mMasterMic.getMic_wowo_id(), MASTER_MIC_NUM, new ArrayList<>(), room_id).show();
        }
    }

    //-------------------------------------------麦位规则-----------------------------------------

    /** 房间身份：房间号就是房主的 wowo_id；管理员表里的是 admin；其余 nomal */
    static String identityOf(String wowoId, String roomId, Map<String, Integer> admins) {
        // For example, with room id 100: wowo_id 100 gives master, an id in the admin map gives
        // admin, and an empty id gives nomal.
        if (TextUtils.isEmpty(wowoId)) {
            return NOMAL;
        }
        if (wowoId.equals(roomId)) {
            return MASTER;
        }
        return admins.containsKey(wowoId) ? ADMIN : NOMAL;
    }

    static boolean isManager(String identity) {
        // Both names are compared exactly; null or any other string counts as not a manager.
        return MASTER.equals(identity) || ADMIN.equals(identity);
    }

    /** 下别人的麦、禁言、踢人：房主可对房主以外的人，管理员只对普通用户 */
    static boolean canManageUser(String myIdentity, String targetIdentity) {
        // For example, master over admin gives true, admin over admin gives false, and admin over
        // nomal gives true.
        if (MASTER.equals(myIdentity)) {
            return !MASTER.equals(targetIdentity);
        }
        return ADMIN.equals(myIdentity) && NOMAL.equals(targetIdentity);
    }

    static boolean isSeatInRange(List<MicPlaceModel> seats, int index) {
        // A null list fails the check, so every seat rule below treats missing seats as unusable.
        return seats != null && index >= 0 && index < seats.size();
    }

    /** 能否坐上 index 号麦：空着才行；自己上麦时锁着的麦（is_lock 1）不行，被抱上麦可以 */
    static boolean canTakeSeat(List<MicPlaceModel> seats, int index, boolean self) {
        // is_null 1 means empty; an occupied or out-of-range seat can never be taken.
        if (!isSeatInRange(seats, index) || seats.get(index).getIs_null() != 1) {
            return false;
        }
        return !self || seats.get(index).getIs_lock() != 1;
    }

    /** 锁麦/解锁：房主或管理员，且麦位空着 */
    static boolean canLockSeat(String identity, List<MicPlaceModel> seats, int index) {
        // Applied to the fresh state inside lockSeat, so a seat filled after the tap cannot be
        // locked.
        return isManager(identity) && isSeatInRange(seats, index) && seats.get(index).getIs_null() == 1;
    }

    static boolean isSeatHeldBy(List<MicPlaceModel> seats, int index, String wowoId) {
        // An empty wowoId never matches, even if a seat's stored id is also empty.
        return isSeatInRange(seats, index) && seats.get(index).getIs_null() == 0
                && !TextUtils.isEmpty(wowoId) && wowoId.equals(seats.get(index).getMic_wowo_id());
    }

    /** wowoId 所在的 1-8 号麦序号，不在麦上为 -1 */
    static int seatOf(List<MicPlaceModel> seats, String wowoId) {
        // Returns the first seat held by the id, scanning 0 to 7.
        if (seats != null) {
            for (int i = 0; i < seats.size(); i++) {
                if (isSeatHeldBy(seats, i, wowoId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** 麦序：房主位为 999，1-8 号麦为 0-7，不在麦上为 -1 */
    static int micNumOf(MicPlaceModel master, List<MicPlaceModel> seats, String wowoId) {
        // The master seat is checked first, so a user found there gets 999 even if a 1-8 seat also
        // carries their id.
        if (master != null && master.getIs_null() == 0 && !TextUtils.isEmpty(wowoId) && wowoId.equals(master.getMic_wowo_id())) {
            return MASTER_MIC_NUM;
        }
        return seatOf(seats, wowoId);
    }

    /** user 坐上后的麦位，保留原来的锁麦状态 */
    static MicPlaceModel seatTakenBy(MicPlaceModel old, int index, UserModel user) {
        // A new model, so hearts and likes start at their defaults; only the lock flag is copied
        // from the old seat.
        MicPlaceModel seat = new MicPlaceModel();
        seat.setMic_num(index);
        seat.setIs_null(0);
        seat.setIs_lock(old == null ? 0 : old.getIs_lock());
        seat.setMic_wowo_id(user.getWowo_id());
        seat.setMic_nickname(user.getNickname());
        seat.setMic_icon(user.getIcon_url());
        seat.setSex(user.getSex());
        // 麦位适配器取头饰的第二段
        if (user.getHeadwear_ids() != null && user.getHeadwear_ids().contains("###")) {
            // Headwear is copied only when the value contains ###, the form the adapter splits.
            seat.setMic_head_id(user.getHeadwear_ids());
        }
        return seat;
    }

    /** 空出的麦位，保留锁麦状态 */
    static MicPlaceModel seatEmptied(MicPlaceModel old, int index) {
        // Only the seat number, the empty flag and the lock flag are set; everything else is
        // cleared.
        MicPlaceModel seat = new MicPlaceModel();
        seat.setMic_num(index);
        seat.setIs_null(1);
        seat.setIs_lock(old == null ? 0 : old.getIs_lock());
        return seat;
    }

    static List<MicPlaceModel> emptySeats() {
        List<MicPlaceModel> seats = new ArrayList<>();
        // Seats are numbered 0 to 7, matching their list index.
        for (int i = 0; i < MIC_COUNT; i++) {
            seats.add(seatEmptied(null, i));
        }
        return seats;
    }

    static MicPlaceModel emptyMasterSeat() {
        MicPlaceModel master = seatEmptied(null, MASTER_MIC_NUM);
        // The placeholder name is shown under the master icon whenever no one holds the master
        // seat.
        master.setMic_nickname("房主暂离");
        return master;
    }

    /** 心动值：收礼人在 1-8 号麦上时加 hearts，有改动返回 true */
    static boolean addHearts(List<MicPlaceModel> seats, List<MicPlaceModel> receivers, int hearts) {
        // Receivers not on a 1-8 seat, such as the master, get nothing. For example, hearts 30 to
        // a receiver on seat 2 raises its heart_num by 30.
        boolean changed = false;
        for (MicPlaceModel receiver : receivers) {
            int index = seatOf(seats, receiver.getMic_wowo_id());
            if (index != -1) {
                seats.get(index).setHeart_num(seats.get(index).getHeart_num() + hearts);
                changed = true;
            }
        }
        return changed;
    }

    /** 设/撤管理员（只有房主能做，房主自己不进表），有改动返回 true */
    static boolean setAdmin(Map<String, Integer> admins, String roomId, String wowoId, boolean admin) {
        // Returns false when nothing would change. For example, admin true for an id already in
        // the map, or any request for the room owner.
        if (TextUtils.isEmpty(wowoId) || wowoId.equals(roomId) || admins.containsKey(wowoId) == admin) {
            return false;
        }
        if (admin) {
            admins.put(wowoId, 1);
        } else {
            admins.remove(wowoId);
        }
        return true;
    }

    /** 排麦队列里的人（LineUpModel 没有 id，按昵称和头像认） */
    static int indexOfLineUp(List<LineUpModel> list, LineUpModel item) {
        // Returns -1 for a null list or item, so dropLineUp and changeLineUp then leave the queue
        // unchanged.
        if (list == null || item == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            LineUpModel one = list.get(i);
            // Two entries match if they are the same object, or if both nickname and icon URL are
            // equal.
            if (one == item || (TextUtils.equals(one.getNickname(), item.getNickname())
                    && TextUtils.equals(one.getIcon_url(), item.getIcon_url()))) {
                return i;
            }
        }
        return -1;
    }

    //-------------------------------------------消息-------------------------------------------

    private void onRoomMessage(RoomMsgAndPushModel msg) {
        // Messages that fail to parse come through as null and are dropped here.
        if (msg == null) {
            return;
        }
        // Every sender card is remembered, so userFor can fill in names and sex later.
        rememberUser(msg.getM_user_info());
        switch (msg.getMsg_type()) {
            case RoomMsgAndPushModel.PUSH_ALL_GET_OUT:
                // Kick and mute messages go to every member, but only the named user acts on them.
                if (isMe(msg.getTo_user_info())) {
                    beKickedOut();
                }
                break;
            case RoomMsgAndPushModel.PUSH_SHUTDOWN:
                if (isMe(msg.getTo_user_info())) {
                    mShutDown = true;
                    showToast("你已被禁言");
                }
                break;
            case RoomMsgAndPushModel.PUSH_CHANGE_ROOMINFO:
                // Room-info messages only refresh the name and password; see applyRoomInfo.
                applyRoomInfo(msg.getRoom_info());
                break;
            case RoomMsgAndPushModel.OPEN_DETECTION_VOICE:
                setDetectionVoice(true);
                break;
            case RoomMsgAndPushModel.CLOSE_ID_DETECTION_VOICE:
                setDetectionVoice(false);
                break;
            case RoomMsgAndPushModel.ROOM_GIFT:
                // Gifts bypass SHOW_TYPES because showGift adds one row per receiver.
                showGift(msg.getSendGiftModelAll());
                break;
            case RoomMsgAndPushModel.ROOM_MANAGER_GETOUT:
                // 仅管理可见
                if (isManager(myIdentity())) {
                    addMsg(msg);
                }
                break;
            default:
                // Types outside SHOW_TYPES that have no case above are ignored.
                if (SHOW_TYPES.contains(msg.getMsg_type())) {
                    addMsg(msg);
                }
                break;
        }
    }

    /** 点对点消息：被抱上麦 */
    private void onPeerMessage(RoomMsgAndPushModel msg) {
        // Only an invite for this room counts; the sender was already checked as master or admin
        // in the RTM listener.
        if (msg != null && msg.getMsg_type() == RoomMsgAndPushModel.PUSH_INVITE_MIC && room_id.equals(msg.getRoomid())) {
            // Seat numbers are 0-based, so mic_num 2 is shown to the user as seat 3.
            showToast("你被抱上了" + (msg.getMic_num() + 1) + "号麦");
            // self false lets a manager's pull-up fill a locked seat.
            AutoUpMic(false, msg.getMic_num());
        }
    }

    private void sendText() {
        // Whitespace-only input trims to empty and sends nothing.
        String text = mEtMsg.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mShutDown) {
            showToast("你已被禁言");
            return;
        }
        sendAndShow(RoomMsgUtil.GetRoomMsgBean_Normal(roomUser(), text));
        // The box is cleared only after sending, so a muted user keeps the typed text.
        mEtMsg.setText("");
    }

    private void sendAndShow(RoomMsgAndPushModel msg) {
        // The message is added to this user's list and also sent to the channel.
        addMsg(msg);
        sendRoomMsg(msg);
    }

    private void sendRoomMsg(RoomMsgAndPushModel msg) {
        // Sending before the channel exists or after close does nothing.
        if (mRtmChannel == null || mClosed) {
            return;
        }
        // No result callback, so a failed send has no effect here.
        mRtmChannel.sendMessage(mRtmClient.createMessage(BaseJson.toJson(msg)), null);
    }

    private void addMsg(RoomMsgAndPushModel msg) {
        mMsgList.add(msg);
        mMsgAdapter.notifyDataSetChanged();
        // Always scrolls to the newest row, even if the user was reading older ones.
        mRvMsg.scrollToPosition(mMsgList.size() - 1);
    }

    /** 礼物：每个收礼人一行 */
    private void showGift(SendGiftModelAll gift) {
        // A gift without a receiver list or a gift model adds no rows and shows no effect.
        if (gift == null || gift.getSendGiftToUserModels() == null || gift.getGiftModel() == null) {
            return;
        }
        for (int i = 0; i < gift.getSendGiftToUserModels().size(); i++) {
            // GetGiftMSG builds one row per receiver index.
            addMsg(RoomMsgUtil.GetGiftMSG(gift, i));
        }
        showGiftEffect(gift.getGiftModel());
    }

    private final Runnable mHideGiftEffect = () -> mIvGiftEffect.setVisibility(View.GONE);

    private void showGiftEffect(GiftModel gift) {
        if (mGiftEffectOff || TextUtils.isEmpty(gift.getGift_img())) {
            return;
        }
        loadImage(gift.getGift_img(), mIvGiftEffect);
        mIvGiftEffect.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 3000 ms timer, so a second gift keeps the
        // image up for 3 s from that gift.
        mHandler.removeCallbacks(mHideGiftEffect);
        mHandler.postDelayed(mHideGiftEffect, 3000);
    }

    //-------------------------------------------说话动画-----------------------------------------

    private void showSpeakers(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Reports are ignored while voice detection is off.
        if (!mDetectionVoice || speakers == null) {
            return;
        }
        for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
            // Silent entries in the report start no animation.
            if (info.volume <= 0) {
                continue;
            }
            // uid 0 是自己，其他人的 uid 是 wowo_id
            String wowoId = info.uid == 0 ? myId() : String.valueOf(info.uid & 0xffffffffL);
            int mic = micNumOf(mMasterMic, mMicList, wowoId);
            if (mic != -1) {
                // The master seat (999) uses slot 8; seats 0-7 use their own index.
                startSpeakingAnim(mic == MASTER_MIC_NUM ? MIC_COUNT : mic);
            }
        }
    }

    private void startSpeakingAnim(final int slot) {
        // A slot already animating is skipped, so reports every 500 ms do not restart the pulse.
        if (mSpeakersAnimIsRun[slot]) {
            return;
        }
        View view = mIvMasterIcon;
        if (slot < MIC_COUNT) {
            // findViewByPosition returns null for a seat that is not laid out, and then nothing is
            // started or flagged.
            View item = mRvMic.getLayoutManager().findViewByPosition(slot);
            view = item == null ? null : item.findViewById(com.pellaria.chatroom.wwyy.R.id.iv_icon);
        }
        if (view == null) {
            return;
        }
        // The flag is set before starting and cleared in onAnimationEnd; initSpeakers_anim_isrun
        // also clears it.
        mSpeakersAnimIsRun[slot] = true;
        ScaleAnimation anim = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        // One reverse repeat of 400 ms gives an 800 ms pulse out to 115% and back, centred on the
        // icon.
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSpeakersAnimIsRun[slot] = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    private void setDetectionVoice(boolean open) {
        mDetectionVoice = open;
        if (mRtcEngine != null) {
            // An interval of 0 turns volume reports off, which also stops showSpeakers from being
            // called.
            mRtcEngine.enableAudioVolumeIndication(open ? 500 : 0, 3);
        }
        if (!open) {
            // Turning detection off also clears the running flags.
            initSpeakers_anim_isrun();
        }
    }

    //-------------------------------------------音乐-------------------------------------------

    private void showMusicList() {
        // Created once and reused; it keeps a reference to mMusicList, so list changes show on the
        // next refresh.
        if (mMusicListDialog == null) {
            mMusicListDialog = new MusicListDialog(mContext, mMusicList);
        }
        mMusicListDialog.show();
    }

    private void playMusic(int index, int volume) {
        // An out-of-range index, such as one from an empty list, does nothing.
        if (mRtcEngine == null || index < 0 || index >= mMusicList.size()) {
            return;
        }
        // Any song already mixing is stopped before the next one starts.
        mRtcEngine.stopAudioMixing();
        mMusicPath = mMusicList.get(index).getData();
        // Loopback false and replace false mix the song with the mic and send it to the channel;
        // cycle 1 plays it once, and onAudioMixingFinished moves on.
        mRtcEngine.startAudioMixing(mMusicPath, false, false, 1);
        // The event's size value becomes the music volume.
        mRtcEngine.adjustAudioMixingVolume(volume);
    }

    private void stopMusic() {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
        mMusicPath = null;
    }

    //-------------------------------------------EventBus---------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseRoomEvent(CloseRoomEvent event) {
        // Posted by other screens that need the room closed; it runs the same teardown as the
        // close button.
        closeRoom();
    }

    /** 房主设了房间密码（输密码框关掉时 ok 为 false，不改） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetRoomPwdDialogEvent(SetRoomPwdDialogEvent event) {
        // Only the room owner's password change is applied and broadcast; a cancelled password box
        // changes nothing.
        if (!event.isOk() || !MASTER.equals(myIdentity())) {
            return;
        }
        mRoomModel.setPassword(event.getPassword());
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", BaseJson.toJson(mRoomModel));
        // Other clients handle this message in the PUSH_CHANGE_ROOMINFO case and copy the name and
        // password.
        sendRoomMsg(RoomMsgUtil.PushChangeRoomInfo(mRoomModel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DownMicEvent(DownMicEvent event) {
        // Leaving one's own seat needs no permission; downMic still checks the seat is held by
        // this user.
        if (event.isSelf()) {
            downMic(myId(), null, event.getMic_num());
        } else if (canManageUser(myIdentity(), identityOf(event.getTo_wowoid()))) {
            downMic(event.getTo_wowoid(), null, event.getMic_num());
        } else {
            showToast("没有权限");
        }
    }

    /** 禁言：被禁言的人收到后不能再发文字 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShutDownEvent(ShutDownEvent event) {
        // Nobody can mute themselves, even with permission over their own identity.
        if (!canManageUser(myIdentity(), identityOf(event.getTo_wowoid())) || myId().equals(event.getTo_wowoid())) {
            showToast("没有权限");
            return;
        }
        // Only the broadcast is sent; the target blocks their own text when the message arrives.
        sendRoomMsg(RoomMsgUtil.PushShutdown(userFor(event.getTo_wowoid(), event.getTo_nickname()), room_id));
        showToast("已禁言");
    }

    /** 踢人：先下麦，再通知全体，被踢的人收到后离开房间 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetOutEvent(GetOutEvent event) {
        String target = event.getTo_wowoid();
        // The owner cannot be targeted, because canManageUser refuses master as a target.
        if (!canManageUser(myIdentity(), identityOf(target)) || myId().equals(target)) {
            showToast("没有权限");
            return;
        }
        // Only 1-8 seats are searched; the master seat is never emptied by a kick.
        int seat = seatOf(mMicList, target);
        if (seat != -1) {
            downMic(target, event.getTo_nickname(), seat);
        }
        // The kick is reported to the server before the channel message goes out; only a failed
        // reply is shown.
        roomRequest(InterfaceAddress.URL_GET_ADD_ROOM_TOUT, target, null, URL_GET_ADD_ROOM_TOUT_REQUEST);
        UserModel to = userFor(target, event.getTo_nickname());
        // The visible kick row goes to everyone, and the separate get-out push makes the named
        // user leave.
        sendAndShow(RoomMsgUtil.GetRoomMsgBean_Getout(to, roomUser()));
        sendRoomMsg(RoomMsgUtil.PushAllGetOut(to));
    }

    /** 喜欢 Ta：本场只能喜欢一个人，换人时撤回上一个 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LikeEvent(LikeEvent event) {
        // One like per room session: the stored record must match this room's begin time, or it
        // counts as none.
        String[] last = lastLike();
        if (last != null) {
            // Liking the same user on the same seat again does nothing.
            if (last[0].equals(event.getTo_wowoid()) && Integer.parseInt(last[1]) == event.getMic_num()) {
                return;
            }
            // The old like is removed first, never below 0, and skipped if that user has left that
            // seat.
            updateSeat(Integer.parseInt(last[1]), last[0], seat -> seat.setMic_like(Math.max(0, seat.getMic_like() - 1)));
        }
        updateSeat(event.getMic_num(), event.getTo_wowoid(), seat -> seat.setMic_like(seat.getMic_like() + 1));
        // Saved as wowo_id###seat###begin_time; lastLike splits it on ### and needs all three
        // parts.
        SharedPreferencesUtils.setParam(mContext, "ROOM_LIKE_INFO_" + room_id,
                event.getTo_wowoid() + "###" + event.getMic_num() + "###" + mRoomModel.getBegin_time());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoLikeEvent(NoLikeEvent event) {
        String[] last = lastLike();
        // Unliking counts only for the user and seat in the stored record.
        if (last == null || !last[0].equals(event.getTo_wowoid()) || Integer.parseInt(last[1]) != event.getMic_num()) {
            return;
        }
        updateSeat(event.getMic_num(), event.getTo_wowoid(), seat -> seat.setMic_like(Math.max(0, seat.getMic_like() - 1)));
        // The record is cleared as soon as the edit is queued, without waiting for it to be
        // written.
        SharedPreferencesUtils.setParam(mContext, "ROOM_LIKE_INFO_" + room_id, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CleanOneXDZEvent(CleanOneXDZEvent event) {
        // Manager-only; other callers are ignored without a message.
        if (!isManager(myIdentity())) {
            return;
        }
        // A null wowoId lets any occupant's hearts be cleared, as long as the seat number is in
        // range.
        updateSeat(event.getMic_num(), null, seat -> seat.setHeart_num(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminMenuCleanXDZEvent(AdminMenuCleanXDZEvent event) {
        if (!isManager(myIdentity())) {
            return;
        }
        // Every seat's hearts are reset through RoomMsgUtil, working from the fresh attribute.
        changeRoomState(attr -> RoomMsgUtil.AttributesetHeartNumClear(attr, BaseJson.toJson(RoomMsgUtil.PushCleanAllXdz())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminMenuTurnOnOffXDZEvent(AdminMenuTurnOnOffXDZEvent event) {
        if (!isManager(myIdentity())) {
            return;
        }
        final boolean on = event.isOn();
        // Only the switch field changes; the heart values already on the seats are kept.
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state != null) {
                state.setXdz_turnonoff(RoomMsgUtil.PushXdzTurnOnOff(on).isXdz_turnonoff());
            }
            return state;
        });
    }

    /** 设/撤管理员，只有房主能做 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetAdminEvent(SetAdminEvent event) {
        // Only the room owner can grant or remove admin.
        if (!MASTER.equals(myIdentity())) {
            return;
        }
        final String target = event.getTo_wowoid();
        // The event type admin grants admin; any other type removes it.
        final boolean admin = ADMIN.equals(event.getType());
        // The server is told first, then the same change is queued on the channel attribute.
        roomRequest(InterfaceAddress.URL_SET_ROOM_ADMIN, target, event.getType(), URL_SET_ROOM_ADMIN_REQUEST);
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state == null) {
                return null;
            }
            // Uses the attribute's admin list when present; otherwise a copy of the local map, so
            // a rejected change leaves mAdminHashMap as it was.
            HashMap<String, Integer> admins = state.getAdmin_list() != null ? parseAdmins(state.getAdmin_list()) : new HashMap<>(mAdminHashMap);
            if (!setAdmin(admins, room_id, target, admin)) {
                return null;
            }
            // the_new_admin is set on a grant and cleared only when the removed user was the
            // latest one.
            if (admin) {
                state.setThe_new_admin(target);
            } else if (target.equals(state.getThe_new_admin())) {
                state.setThe_new_admin("");
            }
            state.setAdmin_list(RoomMsgUtil.NewPushAllSetAdmin(admins).getAdmin_list());
            UserModel to = userFor(target, null);
            // The notice is sent only when setAdmin actually changed the map.
            sendAndShow(admin ? RoomMsgUtil.roomManagerSetAdmin(to, room_id) : RoomMsgUtil.roomManagerCancelAdmin(to, room_id));
            return state;
        });
    }

    /** 抱人上麦：点对点告诉被抱的人 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InviteMicEvent(InviteMicEvent event) {
        // Pull-ups are only sent after joining, and only by a manager.
        if (!isManager(myIdentity()) || mRtmClient == null || !mJoined) {
            return;
        }
        RoomMsgAndPushModel msg = RoomMsgUtil.PushInviteMic(event.getMic_num(), room_id);
        // A peer message reaches just that user; a failed send is shown as the user being offline.
        mRtmClient.sendMessageToPeer(event.getWowo_id(), mRtmClient.createMessage(BaseJson.toJson(msg)), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUi(() -> showToast("对方不在线"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LineToTopEvent(LineToTopEvent event) {
        changeLineUp(event.getLineUpModel(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LineRemoveEvent(LineRemoveEvent event) {
        changeLineUp(event.getLineUpModel(), false);
    }

    /** 排麦队列：toTop 为 true 时把 item 挪到最前，否则移出队列 */
    private void changeLineUp(final LineUpModel item, final boolean toTop) {
        // Only managers can reorder the queue or remove entries from it.
        if (!isManager(myIdentity())) {
            return;
        }
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            // An entry already gone from the fresh queue makes the edit a no-op.
            int index = state == null ? -1 : indexOfLineUp(state.getLineup_list(), item);
            if (index < 0) {
                return null;
            }
            // Moving to the top means removing the entry and reinserting it at index 0.
            LineUpModel one = state.getLineup_list().remove(index);
            if (toTop) {
                state.getLineup_list().add(0, one);
            }
            return state;
        });
    }

    /** 麦上表情（type 45） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendMicFaceEvent(SendMicFaceEvent event) {
        // Only users holding a seat can send seat faces.
        if (event.getFaceModel() != null && mContext.getUser_2().getMic_identity() != -1) {
            sendAndShow(RoomMsgUtil.RoomMessageMicFace(room_id, event.getFaceModel(), roomUser()));
        }
    }

    /** 点了消息里的“关注房间”（position 为那一行）：告诉全体已关注（type 7） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AttentRoomEvent(AttentRoomEvent event) {
        // Only a follow action on a real row is announced; negative positions are ignored.
        if (event.getPosition() >= 0 && event.isAttent()) {
            sendAndShow(RoomMsgUtil.PushAttentOver(roomUser()));
        }
    }

    /** 排麦：不在麦上的人加入或退出队列，然后看队列；麦上的人只看 */
    private void lineUp() {
        // The queue is read from mRoomState, so nothing happens before joining.
        if (!mJoined) {
            return;
        }
        if (mContext.getUser_2().getMic_identity() != -1) {
            // Seated users only view the current queue; they cannot join it.
            new LineUpMicDialog(mContext, mRoomState.getLineup_list()).show();
            return;
        }
        final LineUpModel me = myLineUp();
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            if (state == null) {
                return null;
            }
            // Toggles membership: a user already queued is removed, anyone else is appended at the
            // end.
            if (!dropLineUp(state, me)) {
                if (state.getLineup_list() == null) {
                    state.setLineup_list(new ArrayList<>());
                }
                state.getLineup_list().add(RoomMsgUtil.PushMicLineUp(true, me).getLineUpModel());
            }
            // The dialog opens inside the edit with the updated queue, before the write completes.
            new LineUpMicDialog(mContext, state.getLineup_list()).show();
            return state;
        });
    }

    /** 自己在排麦队列里的样子 */
    private LineUpModel myLineUp() {
        // Has no wowo_id, so indexOfLineUp finds this user by nickname and icon.
        UserModel me = roomUser();
        LineUpModel item = new LineUpModel();
        item.setMic_num(-1);
        item.setNickname(me.getNickname());
        item.setIcon_url(me.getIcon_url());
        item.setSex(me.getSex());
        item.setAge_group(me.getAge_group());
        item.setCharm_level_img(me.getCharm_level_img());
        item.setOnline_level_img(me.getOnline_level_img());
        item.setWealth_level_img(me.getWealth_level_img());
        return item;
    }

    /** 把 item 移出排麦队列，有改动返回 true */
    static boolean dropLineUp(RoomMsgAndPushModel state, LineUpModel item) {
        // Removes the first matching entry only.
        int index = state == null ? -1 : indexOfLineUp(state.getLineup_list(), item);
        if (index < 0) {
            return false;
        }
        state.getLineup_list().remove(index);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendWelcomeMsgEvent(SendWelcomeMsgEvent event) {
        sendAndShow(RoomMsgUtil.GetRoomMsgBean_Welcome(roomUser(), event.getUserModel()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminMenuShareEvent(AdminMenuShareEvent event) {
        new ShareDialog(mContext, true, mRoomModel).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminMenuMusicXDZEvent(AdminMenuMusicXDZEvent event) {
        showMusicList();
    }

    /** 礼物特效开关：1 关，0 开 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminMenuMusicIsGift(AdminMenuMusicIsGift event) {
        // Type 1 turns gift effects off; any other value turns them on.
        mGiftEffectOff = event.getType() == 1;
    }

    /** 检查声音（说话动画）开关，通知全体 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdminDetectionVoice(AdminDetectionVoice event) {
        if (!isManager(myIdentity())) {
            return;
        }
        // The message goes to the channel and the switch is applied here directly.
        sendRoomMsg(event.isOpen() ? RoomMsgUtil.openDetectionVoice(roomUser()) : RoomMsgUtil.closeDetectionVoice(roomUser()));
        setDetectionVoice(event.isOpen());
    }

    /** 音乐：0 播放/暂停，1、2 放第 playIndex 首，3 音乐音量，5 人声音量 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MusicPlayControlEvent(MusicPlayControlEvent event) {
        // Music controls do nothing while there is no engine.
        if (mRtcEngine == null) {
            return;
        }
        switch (event.getType()) {
            case 0:
                // Playing pauses; paused with a song loaded resumes; with nothing loaded it starts
                // the song at playIndex.
                if (event.isPlaying()) {
                    mRtcEngine.pauseAudioMixing();
                } else if (mMusicPath != null) {
                    mRtcEngine.resumeAudioMixing();
                } else {
                    playMusic(event.getPlayIndex(), event.getSize());
                }
                break;
            case 1:
            case 2:
                playMusic(event.getPlayIndex(), event.getSize());
                break;
            case 3:
                mRtcEngine.adjustAudioMixingVolume(event.getSize());
                break;
            case 5:
                // Sets the volume of remote voices heard on this device; this user's own outgoing
                // voice is unchanged.
                mRtcEngine.adjustPlaybackSignalVolume(event.getSize());
                break;
        }
    }

    /** 本地音乐选好了；null 表示列表里删了一首，列表已同步 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocalMusicEvent(LocalMusicEvent event) {
        // A null list means the dialog has already changed mMusicList, so it only needs redrawing.
        if (event.getLocalMusicList() != null) {
            // Copied before clearing, in case the event's list is the same object as mMusicList.
            List<MusicModel> list = new ArrayList<>(event.getLocalMusicList());
            mMusicList.clear();
            mMusicList.addAll(list);
        }
        if (mMusicListDialog != null) {
            mMusicListDialog.showListOrEmpty();
        }
    }

    /** 送礼成功（GiftSendDialog 已扣费）：通知全体，心动值打开时给麦上的收礼人加心动值 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendGiftEvent(SendGiftEvent event) {
        final GiftModel gift = event.getSelectGiftModel();
        final List<MicPlaceModel> receivers = event.getSelectUserMic();
        // A gift with no receivers is neither announced nor counted.
        if (gift == null || receivers == null || receivers.isEmpty()) {
            return;
        }
        UserModel me = mContext.getUser_2();
        SendGiftModelAll all = new SendGiftModelAll();
        all.setM_wowoid(me.getWowo_id());
        all.setM_nickname(me.getNickname());
        all.setGiftnum(event.getGiftnum());
        all.setGiftModel(gift);
        all.setCaifu_url(me.getWealth_level_img());
        all.setMeili_url(me.getCharm_level_img());
        all.setTime_url(me.getOnline_level_img());
        List<SendGiftToUserModel> toUsers = new ArrayList<>();
        for (MicPlaceModel receiver : receivers) {
            SendGiftToUserModel toUser = new SendGiftToUserModel();
            // Each receiver's seat number, wowo_id and nickname go into the broadcast.
            toUser.setMicnum(receiver.getMic_num());
            toUser.setTo_wowoid(receiver.getMic_wowo_id());
            toUser.setTo_nickname(receiver.getMic_nickname());
            toUsers.add(toUser);
        }
        all.setSendGiftToUserModels(toUsers);
        // Broadcast and shown locally before the heart edit is queued, so the rows appear even
        // when hearts are off.
        sendRoomMsg(RoomMsgUtil.PushSendGift(all));
        showGift(all);

        // Hearts are price times count; for example, price 10 and count 3 gives 30 per receiver.
        final int hearts = gift.getPrice() * event.getGiftnum();
        changeRoomState(attr -> {
            RoomMsgAndPushModel state = parseState(attr);
            // Nothing is written when hearts are off or no receiver sits on a 1-8 seat.
            if (state == null || !state.isXdz_turnonoff() || !addHearts(state.getMic1_8PlaceModels(), receivers, hearts)) {
                return null;
            }
            // Only the updated seat list is passed to RoomMsgUtil to build the written state.
            return RoomMsgUtil.AttributesetHeartNum(attr, BaseJson.toJson(state.getMic1_8PlaceModels()));
        });
    }

    /** 发了红包，通知全体 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HairRedEvent(HairRedEvent event) {
        sendAndShow(RoomMsgUtil.PushReddiamond(roomUser(), event.getDiamond()));
    }

    //-------------------------------------------工具-------------------------------------------

    /** 记到服务端的管理操作：设/撤管理员（status）、踢出 */
    private void roomRequest(String url, String toWowoId, String status, int requestCode) {
        // Every management request carries the room, the acting user and the target; status is
        // added only when given.
        HashMap params = getBaseParams();
        params.put("room_id", room_id);
        params.put("wowo_id", myId());
        params.put("to_wowo_id", toWowoId);
        if (status != null) {
            params.put("status", status);
        }
        startHttp("POST", url, params, requestCode);
    }

    /** 是否本房管理员（消息里的用户卡片据此给“取消管理员”） */
    public boolean isRoomAdmin(String wowoId) {
        // Read from the same map the seat adapter uses, so it changes when the state or server
        // list is applied.
        return mAdminHashMap.containsKey(wowoId);
    }

    private void runOnUi(final Runnable runnable) {
        mContext.runOnUiThread(() -> {
            // Checked when the task runs, not when it is posted, so work queued just before close
            // still does nothing.
            if (!mClosed) {
                runnable.run();
            }
        });
    }

    private String myId() {
        return mContext.getUser_2().getWowo_id();
    }

    private String myIdentity() {
        // Computed on every call from the current admin map, never cached.
        return identityOf(myId());
    }

    private String identityOf(String wowoId) {
        return identityOf(wowoId, room_id, mAdminHashMap);
    }

    private boolean isMe(UserModel user) {
        return user != null && myId().equals(user.getWowo_id());
    }

    /** 发到频道里的自己：只带公开资料 */
    private UserModel roomUser() {
        UserModel me = mContext.getUser_2();
        // A new card with only display fields plus the current room identity is built for each
        // message.
        UserModel user = new UserModel();
        user.setWowo_id(me.getWowo_id());
        user.setNickname(me.getNickname());
        user.setIcon_url(me.getIcon_url());
        user.setSex(me.getSex());
        user.setAge_group(me.getAge_group());
        user.setIdentity(myIdentity());
        user.setCharm_level_img(me.getCharm_level_img());
        user.setOnline_level_img(me.getOnline_level_img());
        user.setWealth_level_img(me.getWealth_level_img());
        user.setBrand_name(me.getBrand_name());
        user.setBrand_background(me.getBrand_background());
        user.setBrand_icon(me.getBrand_icon());
        user.setHeadwear_ids(me.getHeadwear_ids());
        return user;
    }

    /** 只知道 id 时造一个用户，昵称取传入的、麦上的或消息里见过的 */
    private UserModel userFor(String wowoId, String nickname) {
        UserModel user = new UserModel();
        user.setWowo_id(wowoId);
        UserModel known = mUserInfoMap.get(wowoId);
        if (TextUtils.isEmpty(nickname)) {
            int seat = seatOf(mMicList, wowoId);
            // When no nickname is given, the seat name wins, then a remembered card, then the raw
            // id.
            nickname = seat != -1 ? mMicList.get(seat).getMic_nickname() : (known != null ? known.getNickname() : wowoId);
        }
        user.setNickname(nickname);
        if (known != null) {
            user.setSex(known.getSex());
        }
        return user;
    }

    private void rememberUser(UserModel user) {
        // A later message from the same user replaces the remembered card.
        if (user != null && !TextUtils.isEmpty(user.getWowo_id())) {
            mUserInfoMap.put(user.getWowo_id(), user);
        }
    }

    private void showRoomTitle() {
        mTvRoomName.setText(mRoomModel.getRoom_name());
        // The title reads the room model, so applyRoomInfo calls it again after a change.
        mTvRoomId.setText("ID:" + mRoomModel.getNickname_room_id());
    }

    private void applyRoomInfo(RoomModel info) {
        if (info == null) {
            return;
        }
        // Only name and password are taken from the new info; the rest of the room model stays as
        // it was.
        mRoomModel.setRoom_name(info.getRoom_name());
        mRoomModel.setPassword(info.getPassword());
        SharedPreferencesUtils.setParam(mContext, "ROOM_INFO", BaseJson.toJson(mRoomModel));
        showRoomTitle();
    }

    private void setOnlineCount(int count) {
        // Clamped at 0, so a leave event arriving before the first member count cannot show a
        // negative number.
        mOnlineCount = Math.max(count, 0);
        mTvOnline.setText("在线 " + mOnlineCount);
    }

    private void refreshOnlineCount() {
        // mRtmChannel is set before join, so it exists here; a failed read leaves the count
        // unchanged.
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> members) {
                runOnUi(() -> setOnlineCount(members.size()));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /** 在线用户；action 为 invite_mic 时点人即抱上 micnum 号麦 */
    private void openUserList(final String action, final int micnum) {
        // Does nothing before joining, since it needs the live member list.
        if (mRtmChannel == null || !mJoined) {
            return;
        }
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> members) {
                runOnUi(() -> {
                    setOnlineCount(members.size());
                    List<String> ids = new ArrayList<>();
                    for (RtmChannelMember member : members) {
                        // The member ids are passed to the user list, which shows who is in the
                        // channel right now.
                        ids.add(member.getUserId());
                    }
                    Intent intent = new Intent(mContext, RoomUserListActivity.class);
                    intent.putExtra("roominfo", BaseJson.toJson(mRoomModel));
                    intent.putExtra("mic_list_info", BaseJson.toJson(mMicList));
                    intent.putExtra("userid_list", BaseJson.toJson(ids));
                    intent.putExtra("action", action);
                    // micnum -999 opens a plain list; a real seat number goes with the invite_mic
                    // action.
                    intent.putExtra("micnum", micnum);
                    launchActivity(intent);
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.e(TAG, "get members failed: " + errorInfo);
            }
        });
    }

    private void launchWithRoom(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("roominfo", BaseJson.toJson(mRoomModel));
        launchActivity(intent);
    }

    /** 房主/管理员的“更多”菜单 */
    private List<BtnInfoModel> adminMenuButtons() {
        List<Integer> types = new ArrayList<>();
        // The menu codes are chosen from the current switches: hearts on adds 10 and 11, off adds
        // 9; gift effect off adds 14, else 13; detection on adds 15, else 16.
        types.add(8);
        if (XDZ_Turn_OnOff) {
            types.add(10);
            types.add(11);
        } else {
            types.add(9);
        }
        types.add(12);
        types.add(mGiftEffectOff ? 14 : 13);
        types.add(mDetectionVoice ? 15 : 16);
        List<BtnInfoModel> buttons = new ArrayList<>();
        for (int type : types) {
            // Each button carries this user's id and nickname and -999 as its seat.
            BtnInfoModel button = new BtnInfoModel(myId(), mContext.getUser_2().getNickname(), -999);
            button.setType(type);
            buttons.add(button);
        }
        return buttons;
    }

    /** 上一次“喜欢”：{wowo_id, 麦序}，不是本场的或没有时为 null */
    private String[] lastLike() {
        String[] parts = SharedPreferencesUtils.getParam(mContext, "ROOM_LIKE_INFO_" + room_id, "").toString().split("###");
        // Anything shorter than three parts, with an empty id or another begin time is treated as
        // no like; a stored empty string splits into a single part.
        if (parts.length < 3 || TextUtils.isEmpty(parts[0]) || !parts[2].equals(mRoomModel.getBegin_time())) {
            return null;
        }
        try {
            // A seat that is not a number also counts as no like, so the callers' Integer.parseInt
            // cannot throw.
            Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        return parts;
    }

    private static RtmChannelAttribute micAttribute(List<RtmChannelAttribute> attributes) {
        if (attributes != null) {
            for (RtmChannelAttribute attr : attributes) {
                // Only the mic-info key matters; other attribute keys are skipped.
                if (ATTR_MIC_INFO.equals(attr.getKey())) {
                    return attr;
                }
            }
        }
        return null;
    }

    private static RoomMsgAndPushModel parseState(RtmChannelAttribute attr) {
        try {
            RoomMsgAndPushModel state = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
            // A state without a seat list is returned as null, which every edit treats as leaving
            // the state unchanged.
            return state != null && state.getMic1_8PlaceModels() != null ? state : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "bad mic info: " + e);
            return null;
        }
    }

    private static RoomMsgAndPushModel parseMsg(String text) {
        try {
            return BaseJson.parserObject(RoomMsgAndPushModel.class, text);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad room message: " + e);
            return null;
        }
    }

    private static HashMap<String, Integer> parseAdmins(String json) {
        HashMap<String, Integer> admins = null;
        try {
            admins = JSON.parseObject(json, new TypeReference<HashMap<String, Integer>>() {
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "bad admin list: " + e);
        }
        // Bad JSON gives an empty map instead of null.
        return admins != null ? admins : new HashMap<>();
    }

    /** 声网 uid 用 wowo_id 的数字，不是数字时让声网分配 */
    private static int rtcUid(String wowoId) {
        try {
            // Parsed as a long and cast to int, so ids above the int range wrap; showSpeakers
            // reverses this. A non-numeric id gives 0.
            return (int) Long.parseLong(wowoId);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 交给送礼弹窗的副本（它会改勾选状态和房主麦序） */
    private static MicPlaceModel copySeat(MicPlaceModel seat) {
        // A JSON round trip gives a deep copy, so the receiving dialog can change it freely.
        return BaseJson.parserObject(MicPlaceModel.class, BaseJson.toJson(seat));
    }

    private static List<MicPlaceModel> copySeats(List<MicPlaceModel> seats) {
        return BaseJson.parserArray(MicPlaceModel.class, BaseJson.toJson(seats));
    }
}
