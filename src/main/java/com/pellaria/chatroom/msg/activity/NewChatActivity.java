/*
 * One-to-one chat screen built on JMessage. The JgImUserInfo intent extra supplies the peer. From
 * it the activity gets or creates a single Conversation, and its messages fill mJgMsgList, which
 * the adapter displays. Sends of text, image, audio, sticker, room and add-friend messages go
 * through sendJgMessage, which appends first and then sends. JMessage events, filtered to this
 * peer, append incoming messages. A second list, mMsgList, of NIM IMMessages is fed by NIM
 * observers and by paged history loads from ChatMsgHandler. The friend flag gates most send
 * actions. Server calls go through startHttp, and their request codes choose the parse and success
 * branches in mCallback. initView must call its steps in the order shown.
 */
package com.pellaria.chatroom.msg.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ezreal.emojilibrary.EmojiConstant;
import com.ezreal.emojilibrary.StickerBean;
import com.ezreal.emojilibrary.StickerManager;
import com.google.gson.Gson;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.PushMainActivityContextEvent;
import com.pellaria.chatroom.event.SendRtmGiftEvent;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.adapter.EmojiAdapter;
import com.pellaria.chatroom.msg.adapter.JgMessageListAdapter;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.dialog.ApplyFriendDialog;
import com.pellaria.chatroom.msg.dialog.CreateRoomDialog;
import com.pellaria.chatroom.msg.dialog.MsgTipsDialog;
import com.pellaria.chatroom.msg.handler.ChatMsgHandler;
import com.pellaria.chatroom.msg.handler.MessageAudioControl;
import com.pellaria.chatroom.msg.holder.RViewHolder;
import com.pellaria.chatroom.msg.inter.AddFriendCallBack;
import com.pellaria.chatroom.msg.inter.JgChatEventCallBack;
import com.pellaria.chatroom.msg.inter.OnItemJgClickListener;
import com.pellaria.chatroom.msg.inter.SendImageCallBack;
import com.pellaria.chatroom.msg.manager.SendImageTask;
import com.pellaria.chatroom.msg.module.ChatSession;
import com.pellaria.chatroom.msg.module.EventCreateRoom;
import com.pellaria.chatroom.msg.module.EventPassFriend;
import com.pellaria.chatroom.msg.module.EventRefreshFriendList;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.msg.module.JgImUserInfo;
import com.pellaria.chatroom.msg.option.DefaultImagePickerOption;
import com.pellaria.chatroom.msg.option.ImagePickerOption;
import com.pellaria.chatroom.msg.share.Constant;
import com.pellaria.chatroom.msg.share.ImagePicker;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.activity.mine.ShopMyActivity;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.ui.dialog.GiftSendDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.Util;
import com.pellaria.chatroom.widget.ChatInputLayout;
import com.pellaria.chatroom.widget.MsgRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives input-bar callbacks from ChatInputLayout, history results from ChatMsgHandler, and card
 * actions from the message adapter. The card actions cover friend requests, union invites, room
 * entry and decorations.
 */
public class NewChatActivity extends BaseActivity
        implements ChatInputLayout.OnInputLayoutListener,
        ChatMsgHandler.OnLoadMsgListener, JgChatEventCallBack {
    /**
     * Request codes for startActivityForResult; onActivityResult matches them.
     */
    private static final int SELECT_PHOTO = 0x6001;
    private static final int START_CAMERA = 0x6002;
    private static final int SELECT_LOCATION = 0x6003;
    /**
     * 10 * 60 * 1000 = 600000 ms. When the gap between two NIM messages exceeds this, a time row
     * is inserted into mMsgList.
     */
    private static final long TEN_MINUTE = 10 * 60 * 1000;
    /**
     * Request codes passed to startHttp. The parse and success switches in mCallback dispatch on
     * them. URL_SEND_TASK has no parse case, so its parse result is null.
     */
    private static final int URL_GET_PASS_FRIEND_REQUEST = 2000;
    private static final int URL_GET_CANCEL_FRIEND_REQUEST = 2001;
    private static final int URL_GET_WOWO_ID = 2002;
    private static final int URL_USE_DRESS = 2003;
    private static final int URL_GET_JOIN_UNION_REQUEST = 2004;
    private static final int URL_GET_USER_ID = 2005;
    private static final int URL_GET_MY_WOWO_ID = 2006;
    private static final int URL_SEND_TASK = 191919;

    /**
     * The generated NewChatActivity$$ViewBinder assigns these fields when ButterKnife.bind runs in
     * initView.
     */
    @Bind(R.id.rcv_msg_list)
    MsgRecyclerView mRecyclerView;
    @Bind(R.id.input_layout)
    ChatInputLayout mInputLayout;
    @Bind(R.id.msg_chat_add_friend_rel_id)
    RelativeLayout mAddFriendTipsRel;
    @Bind(R.id.msg_chat_add_friend_btn_id)
    TextView mAddFriendTv;
    @Bind(R.id.emoji_rv_id)
    RecyclerView mEmojiRecyclerView;
    @Bind(R.id.emoji_close_bottom_linear_id)
    TextView mEmojiCloseBottomTv;
    @Bind(R.id.emoji_bottom_linear_id)
    LinearLayout mEmojiBottomLinear;
    @Bind(R.id.iv_menu_btn)
    LinearLayout mFriendIconLinear;
    /**
     * Its chat account is the peer's username. NIM message filters and the per-peer preference
     * keys built by getAccountSaveKey both read it.
     */
    private ChatSession mChatSession;
    /**
     * NIM messages, plus the time rows created by ChatMsgHandler. Paging anchors and the
     * ten-minute time gap are both computed from this list.
     */
    private List<IMMessage> mMsgList;
    /**
     * Backing list of the JgMessageListAdapter, so only messages added here are shown.
     */
    private List<Message> mJgMsgList;
    /**
     * It only has a header-view hook, so onEvent and the message-status observer notify it
     * directly.
     */
    private JgMessageListAdapter mListAdapter;
    private LinearLayoutManager mLayoutManager;
    private MessageAudioControl audioControl;
    private Observer<List<IMMessage>> mMsgReceiveObserver;
    private Observer<IMMessage> mMsgStatusObserver;
    private Conversation conv;
    private List<StickerBean> mStickerBeanList;
    private EmojiAdapter mEmojiAdapter;

    //自定义消息handler
    private ChatMsgHandler mChatHandler;
    /**
     * Starts true and is refreshed only by isFriend. It gates photos, camera, audio, room creation
     * and gifts, and isSendMsg reads it.
     */
    public boolean isMyFriend = true;

    /**
     * Held between joinUnion and the server's answer. A later call replaces it, so only the newest
     * pending union card gets updated.
     */
    private UnionAttachment mUpdateUnionAttachment;//工会回掉
    private Message mUpdateUnionMessage;//工会回掉
    /**
     * Read from the intent's isTask extra. While true, every message send also posts a task report
     * through SendTask.
     */
    boolean isTask = false;
    /**
     * Together with mUpdateFriendAttachment, set by resultCallBack and read by
     * updateFriendAttachment once the HTTP result arrives.
     */
    private Message mUpdateFriendMessage;
    private AddFriendAttachment mUpdateFriendAttachment;

    /**
     * Filled asynchronously by the JMessageClient.getUserInfo callback in createChatSession. It
     * stays null until that callback runs, and the add-friend button does nothing meanwhile.
     */
    private UserInfo myUserInfo;

    /**
     * Set to the peer's username at startup by getMyWoWoId. It can be overwritten by the
     * URL_GET_WOWO_ID or URL_GET_MY_WOWO_ID results, and it feeds intoFriendHome and GetUserInfo.
     */
    private String mWooId;
    /**
     * Parsed result of URL_GET_USER_ID. The gift dialog needs it, and without it shows a toast
     * instead.
     */
    UserModel thisUserInfo;

    @Override
    public void initParam() {
        // A missing extra gives false, so task reporting is off by default.
        isTask = getIntent().getBooleanExtra("isTask", false);
    }

    private void initTitle() {
        // Reads mChatHandler, so it must run after createChatSession has built the handler.
        setTitleBar(mChatHandler.getmJgImUserInfo().getNickname(), true, true);
    }

    protected LinearLayout mIvBack;

    /**
     * Only the title text and back-button visibility are set. Any exception, such as a missing
     * view or a failed cast, is printed and swallowed, so the screen still opens.
     */
    protected void setTitleBar(String title, boolean statusBar, boolean backbtn) {
        try {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
            mIvBack = (LinearLayout) findViewById(R.id.iv_back_btn);
            mIvBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The peer comes only from the JgImUserInfo extra. Without it, the handler, session and conv
     * are never set, and a toast is shown.
     */
    private void createChatSession() {
        NimUserInfo mNimUserInfo = (NimUserInfo) getIntent().getSerializableExtra("nimUserInfo");
        JgImUserInfo mJgUserInfo = (JgImUserInfo) getIntent().getSerializableExtra("JgImUserInfo");
        if (mJgUserInfo != null) {
            mChatHandler = new ChatMsgHandler(this, mJgUserInfo);
            // 会话以对方的极光账号为准：陌生人发消息的判断、按账号保存的设置都读它
            mChatSession = new ChatSession();
            mChatSession.setSessionType(SessionTypeEnum.P2P);
            mChatSession.setChatAccount(mJgUserInfo.getUsername());
            // getSingleConversation returns null when no local conversation exists yet, so one is
            // created for the same username and app key.
            conv = JMessageClient.getSingleConversation(mChatHandler.getmJgImUserInfo().getUsername(),
                    mChatHandler.getmJgImUserInfo().getAppKey());
            if (conv == null) {
                conv = Conversation.createSingleConversation(mChatHandler.getmJgImUserInfo().getUsername(),
                        mChatHandler.getmJgImUserInfo().getAppKey());
            }
            if (conv != null) {
                // Resetting the unread count to 0 marks this conversation as read when the screen
                // opens.
                conv.setUnReadMessageCnt(0);
            }
            // The query uses the peer's username with the app key from a string resource. Only a
            // non-null result replaces myUserInfo, so a failed lookup leaves the earlier value in
            // place.
            JMessageClient.getUserInfo(mChatHandler.getmJgImUserInfo().getUsername(), getString(R.string.jg_private_app_id), new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (userInfo != null) {
                        myUserInfo = userInfo;
                    }
                }
            });
        } else {
            ToastHelper.showToast(this, "聊天用户对象为空");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with JMessageClient so the onEvent and onEventMainThread methods below receive
        // messages. onDestroy unregisters it.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void initView() {
        // The steps depend on each other. Views must be bound before listeners use them, and the
        // session must exist before the list, the observers and the title read it.
        setContentView(R.layout.msg_activity_chat);
        ButterKnife.bind(this);
        EventUtil.register(this);
        mInputLayout.setLayoutListener(this);
        mInputLayout.bindInputLayout(this, mRecyclerView);
        // Reuses the layout manager that MsgRecyclerView set up; a new one is not created here.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        audioControl = MessageAudioControl.getInstance(this);

        // Every later step reads mChatHandler, conv or mChatSession, which this call creates.
        createChatSession();
        initAddFrindTipsLayout();
        // iniListener creates mMsgReceiveObserver and mMsgStatusObserver. initObserve registers
        // those fields, so this order is needed.
        iniListener();
        initObserve();
        initTitle();
        // initMsgList creates mMsgList, which loadMessage reads right after.
        initMsgList();
        loadMessage();

        // Sets mWooId and requests the peer's user info, so thisUserInfo is available for the gift
        // dialog.
        getMyWoWoId();
    }

    /**
     * Acts only while the sticker panel is GONE. Each run shows the panel, loads the sticker set,
     * adds an item decoration and builds a new adapter.
     */
    private void initBottomEmoji() {
        if (mEmojiBottomLinear != null) {
            if (mEmojiBottomLinear.getVisibility() == View.GONE) {
                mEmojiBottomLinear.setVisibility(View.VISIBLE);
                mStickerBeanList = new ArrayList<>();
                mStickerBeanList = StickerManager.getInstance().loadStickerData(this, EmojiConstant.STICKER_FOLDER_NAME);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mEmojiRecyclerView.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(20), 0, 0));
                mEmojiRecyclerView.setLayoutManager(linearLayoutManager);
                mEmojiAdapter = new EmojiAdapter(mContext, R.layout.msg_item_recent_emoji_list, mStickerBeanList);
                mEmojiAdapter.bindToRecyclerView(mEmojiRecyclerView);
                mEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clicks index mStickerBeanList, the same list given to the adapter, so
                        // positions line up.
                        StickerBean stickerBean = mStickerBeanList.get(position);
                        if (stickerBean != null) {
                            sendStickerMsg(stickerBean);
                            mEmojiBottomLinear.setVisibility(View.GONE);
                            // Storing 1 under "emoji" plus the peer account stops loadSuccess from
                            // showing the panel again for this peer. For account "abc" the key is
                            // "emojiabc".
                            SharedPreferencesUtils.setParam(mContext, getAccountSaveKey("emoji"), 1);
                        }
                    }
                });
                mEmojiCloseBottomTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmojiBottomLinear.setVisibility(View.GONE);
                        SharedPreferencesUtils.setParam(mContext, getAccountSaveKey("emoji"), 1);
                    }
                });
            }
        }
    }


    /**
     * 是否是自己的好友
     */
    private void initAddFrindTipsLayout() {
        // isFriend also refreshes isMyFriend, so calling this brings the banner and the feature
        // gates in line with JgImUserInfo.
        if (!isFriend()) {
            mAddFriendTipsRel.setVisibility(View.VISIBLE);
        } else {
            mAddFriendTipsRel.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the peer's friend flag into isMyFriend as a side effect. It returns true when the
     * handler has no user info.
     */
    public boolean isFriend() {
        if (mChatHandler.getmJgImUserInfo() != null) {
            isMyFriend = mChatHandler.getmJgImUserInfo().isFriend();
            return isMyFriend;
        }
        return true;
    }

    private void initObserve() {
        // Passing true registers the observers; onDestroy passes false with the same instances to
        // remove them.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, true);
    }

    /**
     * The JMessage Message is serialized to JSON with Gson and passed as the IMMessage extra to
     * the viewer activity.
     */
    private void showAttachOnActivity(Class<?> cls, Message message) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("IMMessage", new Gson().toJson(message));
        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is used only with RESULT_OK. The camera branch below checks only that
        // data is present.
        if (requestCode == SELECT_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                    if (images == null) {
                        ToastHelper.showToastLong(this, R.string.msg_picker_image_error);
                        return;
                    }
                    // Up to five images can arrive (see selectImageFromAlbum). Each one goes
                    // through its own SendImageTask, whose callback builds and sends a JMessage
                    // image message.
                    for (GLImage item : images) {
                        new SendImageTask(mContext, false, item, new SendImageCallBack() {
                            @Override
                            public void sendImage(File file, boolean isOrig) {
                                sendJgMessage(mChatHandler.createJgImageMessage(file));
                            }
                        }).execute();
                    }
                }
            }
        } else if (requestCode == START_CAMERA) {
            if (data != null) {
                ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.isEmpty()) {
                    return;
                }
                // The camera picker is single-select, so only the first item is used.
                GLImage glImage = images.get(0);
                if (glImage != null) {
                    new SendImageTask(mContext, false, glImage, new SendImageCallBack() {
                        @Override
                        public void sendImage(File file, boolean isOrig) {
                            sendJgMessage(mChatHandler.createJgImageMessage(file));
                        }
                    }).execute();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent event) {
        finish();
    }

    /**
     * 同意刷新本地
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PassFriendEvent(EventPassFriend event) {
        // Re-reads the friend flag and shows or hides the add-friend banner.
        initAddFrindTipsLayout();
    }

    /**
     * 初始化消息列表
     */
    private void initMsgList() {
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mMsgList = new ArrayList<>();
        mJgMsgList = new ArrayList<>();
        // isMyFriend is a boolean, so the adapter gets its value at this moment; later changes
        // don't reach the adapter through this argument.
        mListAdapter = new JgMessageListAdapter(this, mJgMsgList, this,isMyFriend);
        mListAdapter.setOnItemClickListener(new OnItemJgClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, Message message) {
                // Only image and voice messages react to a tap. An image opens ShowImageActivity,
                // and a voice message starts the left or right wave animation depending on
                // direction.
                switch (message.getContentType()) {
                    case image:
                        showAttachOnActivity(ShowImageActivity.class, message);
                        break;
                    case voice:
                        if (message.getDirect() == MessageDirect.receive) {
                            ImageView imageView = holder.getImageView(R.id.iv_audio_sound_left);
                            imageView.setBackgroundResource(R.drawable.msg_audio_ani_left);
                            // The animation starts only if the resource inflated to an
                            // AnimationDrawable.
                            if (imageView.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
                                animation.start();
                            }
                        } else {
                            ImageView imageView = holder.getImageView(R.id.iv_audio_sound_right);
                            imageView.setBackgroundResource(R.drawable.msg_audio_ani_right);
                            if (imageView.getBackground() instanceof AnimationDrawable) {
                                AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
                                animation.start();
                            }
                        }
                        audioControl.setEarPhoneModeEnable(false);

                        break;
                }
            }

            @Override
            public void onLongPressClick(RViewHolder holder, final Message message) {
                // Only text messages get the long-press sheet, whose single item copies the text
                // to the clipboard.
                switch (message.getContentType()) {
                    case text:
                        final BottomDialog dialog = new BottomDialog(mContext)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("复制", BottomDialog.SheetItemColor.Blue,
                                new BottomDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // 将文本内容放到系统剪贴板里。
                                        cm.setPrimaryClip(ClipData.newPlainText("Label", ((TextContent) message.getContent()).getText()));
                                        showToast("复制成功");
                                    }
                                });
                        dialog.show();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        // Pulling at the top asks for older NIM history through loadMessage.
        mRecyclerView.setLoadingListener(new MsgRecyclerView.OnLoadingListener() {
            @Override
            public void loadPreMessage() {
                loadMessage();
            }
        });
        // Seeds the displayed list with every message the local conversation holds, then scrolls
        // to the end.
        if (conv.getAllMessage() != null && conv.getAllMessage().size() > 0) {
            mJgMsgList.addAll(conv.getAllMessage());
            mListAdapter.notifyDataSetChanged();
            // Scrolls to a position equal to the list size. With 12 messages that is position 12.
            mLayoutManager.scrollToPosition(mJgMsgList.size());
        }
    }

    /**
     * Takes only single-chat messages whose target username equals the peer's. Unlike onEvent, it
     * does not compare app keys, and it notifies the adapter even when nothing was added.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        List<Message> msgs = event.getMessages();
        for (Message msg : msgs) {
            if (msg.getTargetType() == ConversationType.single && msg.getTargetInfo() instanceof UserInfo
                    && mChatHandler.getmJgImUserInfo().getUsername().equals(((UserInfo) msg.getTargetInfo()).getUserName())) {
                mJgMsgList.add(msg);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * JMessage delivers onEvent off the main thread, so the list update runs inside runOnUiThread.
     */
    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg.getTargetType() == ConversationType.single) {
                    // Single-chat messages carry a UserInfo target, so the cast matches the check
                    // above.
                    UserInfo userInfo = (UserInfo) msg.getTargetInfo();
                    String targetId = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    //判断消息是否在当前会话中
                    if (targetId.equals(mChatHandler.getmJgImUserInfo().getUsername())
                            && appKey.equals(mChatHandler.getmJgImUserInfo().getAppKey())) {
                        // When the id matches the last displayed message, the row is refreshed
                        // instead of added, so the same message is not listed twice.
                        Message lastMsg = mListAdapter.getLastMsg();
                        if (lastMsg != null && msg.getId() == lastMsg.getId()) {
                            mListAdapter.notifyDataSetChanged();
                        } else {
                            mJgMsgList.add(msg);
                            mListAdapter.notifyDataSetChanged();
                            mLayoutManager.scrollToPosition(mJgMsgList.size());
                        }
                        // 对方通过了好友申请：去掉加好友提示，放开好友功能，刷新好友列表
                        if (msg.getContent() instanceof TextContent
                                && Constant.FILTER_MSG.equals(((TextContent) msg.getContent()).getText())) {
                            mChatHandler.getmJgImUserInfo().setFriend(true);
                            initAddFrindTipsLayout();
                            EventBus.getDefault().post(new EventRefreshFriendList());
                        }
                    }
                }
            }
        });
    }

    /**
     * The conv parameter shadows the field. A batch is appended only when both username and app
     * key match the peer; it is added without scrolling.
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conv = event.getConversation();
        if (conv.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            String targetId = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (targetId.equals(mChatHandler.getmJgImUserInfo().getUsername())
                    && appKey.equals(mChatHandler.getmJgImUserInfo().getAppKey())) {
                final List<Message> newMessageList = event.getOfflineMessageList();
                if (newMessageList != null && newMessageList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mJgMsgList.addAll(newMessageList);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets up the touch and keyboard listeners, the two NIM observers and the menu button. The
     * observer fields are only assigned here, and initObserve registers them afterwards.
     */
    private void iniListener() {
        // On each touch-down the input layout's extra panels are hidden. Returning false lets the
        // list still scroll.
        mRecyclerView.setOnTouchListener(new MyTouchListener());
        final View decorView = getWindow().getDecorView();
        // Keyboard detection compares the visible window bottom with the decor height. With a
        // decor of 2000 px and a visible bottom of 1200, the ratio 0.6 is not above 0.8, so the
        // keyboard counts as open and the list scrolls to its end. A visible bottom of 1900 gives
        // 0.95 and no scroll.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int visibleBottom = r.bottom;

                int displayHeight = decorView.getHeight();
                // previousKeyboardHeight skips layouts where the covered height did not change, so
                // ordinary relayouts do not re-scroll.
                if (previousKeyboardHeight != displayHeight - visibleBottom) {
                    double showKeyboardThreshold = (double) visibleBottom / displayHeight;
                    boolean isActive = showKeyboardThreshold > 0.8;
                    if (!isActive) {
                        mLayoutManager.scrollToPosition(mJgMsgList.size());
                    }
                    previousKeyboardHeight = displayHeight - visibleBottom;
                }
            }
        });
        // Handles NIM messages. The first message of a batch decides whether a time row goes in
        // before the batch, and only messages for this P2P account are appended.
        mMsgReceiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                boolean refreshMsg = false;
                IMMessage newMsg = imMessages.get(0);
                // For an empty list, a time row is added ahead of the first message from this
                // account. Otherwise the gap to the last entry decides: last 10:00:00 and new
                // 10:10:01 gives 601000 ms, which is above TEN_MINUTE, so a time row is added.
                if (mMsgList.isEmpty()) {
                    if (mChatSession != null && !TextUtils.isEmpty(mChatSession.getChatAccount()) &&
                            newMsg.getSessionType() == SessionTypeEnum.P2P &&
                            newMsg.getSessionId().equals(mChatSession.getChatAccount())) {
                        mMsgList.add(mChatHandler.createTimeMessage(newMsg));
                    }
                } else {
                    IMMessage lastMsg = mMsgList.get(mMsgList.size() - 1);
                    if (newMsg.getSessionType() == SessionTypeEnum.P2P &&
                            newMsg.getSessionId().equals(mChatSession.getChatAccount())) {
                        if (newMsg.getTime() - lastMsg.getTime() > TEN_MINUTE) {
                            mMsgList.add(mChatHandler.createTimeMessage(newMsg));
                        }
                    }
                }
                for (IMMessage msg : imMessages) {
                    if (mChatSession != null && !TextUtils.isEmpty(mChatSession.getChatAccount()) &&
                            msg.getSessionType() == SessionTypeEnum.P2P &&
                            msg.getSessionId().equals(mChatSession.getChatAccount())) {


                        // An attachment other than AddFriendAttachment calls clearMsg, which
                        // writes 0 under "msg_key" plus the account when the peer is not a friend.
                        if (msg.getAttachment() != null) {
                            if (!(msg.getAttachment() instanceof AddFriendAttachment)) {
                                clearMsg();
                            }
                        } else {
                            if (msg.getMsgType() == MsgTypeEnum.text) {
                                //对方接受后通知刷新好友列表
                                if (msg.getRemoteExtension() != null && "1".equals(msg.getRemoteExtension().get("accept"))) {
                                        mChatHandler.getmJgImUserInfo().setFriend(true);
                                        EventBus.getDefault().post(new EventRefreshFriendList());
                                        initAddFrindTipsLayout();
                                    }
                            }
                        }


                        // The message goes into mMsgList only; the adapter was built over
                        // mJgMsgList.
                        mMsgList.add(msg);
                        refreshMsg = true;
                    }
                }
                if (refreshMsg) {
                    mListAdapter.notifyDataSetChanged();
                    mLayoutManager.scrollToPosition(mMsgList.size());
                }
            }
        };

        // Matches the updated message by uuid, searching newest first. Time rows can have an empty
        // uuid, hence the isEmpty check. The adapter position is offset by one from the list
        // index.
        mMsgStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage imMessage) {
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(mMsgList.get(i).getUuid()) &&
                            mMsgList.get(i).getUuid().equals(imMessage.getUuid())) {
                        mMsgList.get(i).setStatus(imMessage.getStatus());
                        mMsgList.get(i).setAttachStatus(imMessage.getAttachStatus());
                        mListAdapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        };
        // Double taps are ignored. With no mWooId, a tap re-derives it from the username and
        // requests user info without opening the page; otherwise the peer's home page opens.
        mFriendIconLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(mWooId)) {
                    //获取wowo id 进入用户首页
                    getWoWoId();
                } else {
                    intoFriendHome(mWooId);
                }
        }
        });

    }

    /**
     * Friends are left alone. For non-friends, 0 is written under "msg_key" plus the peer account.
     */
    private void clearMsg() {
        if (!isMyFriend) {
            SharedPreferencesUtils.setParam(mContext, getAccountSaveKey("msg_key"), 0);
        }
    }

    /**
     * 创建房间成功回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateRoomEvent(EventCreateRoom event) {
        // A room created through CreateRoomDialog comes back here and is sent to the peer as a
        // custom message carrying the room id, name and icon.
        if (event != null) {
            RoomModel roomModel = event.getRoomModel();
            if (roomModel != null) {
                //通过信息传输
                sendJgMessage(mChatHandler.createJgCustomizeMessage(roomModel.getRoom_id(),
                        roomModel.getRoom_name(), roomModel.getRoom_icon()));
            } else {
                ToastHelper.showToast(this, "未获取到房间对象");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PushMainActivityContextEvent(PushMainActivityContextEvent event) {
        // Hands the room model, serialized with BaseJson, to the main activity's create-room
        // dialog.
        event.getMainActivity().mainCreateRoomDialog(event.getMainActivity(), BaseJson.toJson(event.getRoomModel()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NIM is told which P2P account is open while the screen is visible; onPause resets it to
        // none.
        if (mChatSession != null && !TextUtils.isEmpty(mChatSession.getChatAccount())) {
            NIMClient.getService(MsgService.class).setChattingAccount(
                    mChatSession.getChatAccount(), SessionTypeEnum.P2P);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(
                MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Clears only mMsgList; mJgMsgList is left as it is.
     */
    public void clearData() {
        if (mMsgList != null) {
            mMsgList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes every registration made in onCreate, initView and initObserve: EventBus, the
        // JMessage receiver and both NIM observers.
        clearData();
        EventUtil.unregister(this);
        JMessageClient.unregisterEventReceiver(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, false);
        super.onDestroy();
    }

//====================================== 设置监听 ======================================//

    private class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled; other touch actions pass through.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInputLayout.hideOverView();
                    break;
            }
            return false;
        }
    }

    //====================================== 通用接口 ======================================//

    private void loadMessage() {
        // With no history yet, the anchor is an empty message stamped with the current time, so
        // loading starts from the newest messages. Results arrive in loadSuccess or loadFail.
        if (mMsgList.isEmpty()) {
            if (mChatSession != null) {
                IMMessage anchor = MessageBuilder.createEmptyMessage(mChatSession.getChatAccount(),
                        mChatSession.getSessionType(), System.currentTimeMillis());
                mChatHandler.loadMessage(anchor, this);
            }
        } else {
            // The oldest entry serves as the anchor. A time row at index 0 has no uuid, so the
            // real message at index 1 is used. For [time, msgA, ...] the anchor is msgA.
            IMMessage anchor = mMsgList.get(0);
            if (TextUtils.isEmpty(anchor.getUuid())) {
                anchor = mMsgList.get(1);
            }
            mChatHandler.loadMessage(anchor, this);
        }
    }

    @Override
    public void loadSuccess(List<IMMessage> list, IMMessage anchor) {
        if (mRecyclerView != null) {
            mRecyclerView.hideHeadView();
        }
        boolean isFirstIn = mMsgList.isEmpty();
        if (!list.isEmpty()) {
            mMsgList.addAll(0, mChatHandler.dealLoadMessage(list, anchor));
            mListAdapter.notifyDataSetChanged();
        }
        // When no history exists even after loading and the "emoji" preference for this peer is
        // still 0, the sticker suggestion panel is shown.
        if (mMsgList.size() <= 0) {
            int emoji = (int) SharedPreferencesUtils.getParam(mContext, getAccountSaveKey("emoji"), 0);
            if (emoji == 0) {
                initBottomEmoji();
            }
        }
        if (isFirstIn) {
            mLayoutManager.scrollToPosition(mJgMsgList.size());
        }
    }

    /**
     * Builds a per-peer preference key by appending the chat account. "emoji" with account "u1"
     * gives "emojiu1". It needs mChatSession to be set.
     */
    private String getAccountSaveKey(String str) {
        return str + mChatSession.getChatAccount();
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void loadFail(String error) {
        // Hides the pull header so the list can be pulled again, then shows the error text.
        mRecyclerView.hideHeadView();
        ToastUtils.showLong("消息加载失败：" + error);
    }

    @Override
    public void initListener() {
        // The add-friend button needs both getUser_2 and myUserInfo and does nothing if either is
        // null. On success it hides the banner and sends an add-friend card.
        mAddFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserModel userModel = getUser_2();
                if (userModel != null) {
                    if (myUserInfo != null) {
                        ApplyFriendDialog dialog = new ApplyFriendDialog(mContext, userModel.getWowo_id(),
                                myUserInfo.getUserName(),
                                new AddFriendCallBack() {
                                    @Override
                                    public void addFriendResult() {
                                        mAddFriendTipsRel.setVisibility(View.GONE);
                                        sendAddFriendMessage();
                                    }
                                });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void initNetCallback() {
        // The parse and success methods are paired by request code. Each parse branch returns the
        // response type that the matching success branch casts to.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String response) throws IOException {
                switch (requestCode) {
                    case NewChatActivity.URL_GET_USER_ID:
                        return JSON.parseObject(response, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case NewChatActivity.URL_USE_DRESS:
                        return JSON.parseObject(response, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case NewChatActivity.URL_GET_PASS_FRIEND_REQUEST:
                    case NewChatActivity.URL_GET_CANCEL_FRIEND_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiListResponse>() {
                        });
                    case NewChatActivity.URL_GET_WOWO_ID:
                    case NewChatActivity.URL_GET_MY_WOWO_ID:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                    case NewChatActivity.URL_GET_JOIN_UNION_REQUEST:
                        return JSON.parseObject(response, new TypeReference<ApiStringResponse>() {
                        });
                    default:
                        return null;

                }
            }

            @Override
            public void onSuccessCallback(int requestCode, Object response) {
                switch (requestCode) {
                    // On success, thisUserInfo holds the peer's user model for the gift dialog. A
                    // server failure only shows a toast.
                    case NewChatActivity.URL_GET_USER_ID:
                        ApiObjResponse<UserModel> liverInfo;
                        if (response != null) {
                            liverInfo = (ApiObjResponse<UserModel>) response;
                            if (liverInfo.isSuccessed()) {
                                thisUserInfo = liverInfo.getResult();
                                if (thisUserInfo == null) {
                                    return;
                                }
                            } else {
                                showToast("服务器返回失败！");
                            }
                        }
                        break;
                    // Stores the returned id and opens that user's home page.
                    case NewChatActivity.URL_GET_WOWO_ID:
                        ApiStringResponse wowoIdResult = (ApiStringResponse) response;
                        if (wowoIdResult != null) {
                            if (wowoIdResult.isSuccessed()) {
                                String mWooId = wowoIdResult.getResult();
                                NewChatActivity.this.mWooId = mWooId;
                                intoFriendHome(NewChatActivity.this.mWooId);
                            }
                        }
                        break;
                    // Stores the returned id and then requests user info for it.
                    case NewChatActivity.URL_GET_MY_WOWO_ID:
                        ApiStringResponse mwowoIdResult = (ApiStringResponse) response;
                        if (mwowoIdResult != null) {
                            if (mwowoIdResult.isSuccessed()) {
                                String mWooId = mwowoIdResult.getResult();
                                NewChatActivity.this.mWooId = mWooId;
                                GetUserInfo();
                            }
                        }
                        break;
                    // The loading dialog from decorateGoods closes first. The new model keeps
                    // online state, identity and mic identity from the current mUser, then
                    // replaces it and is saved with setUser.
                    case NewChatActivity.URL_USE_DRESS:
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> dressResult = (ApiObjResponse<UserModel>) response;
                        if (dressResult != null && dressResult.isSuccessed()) {
                            UserModel mUserDressModel = dressResult.getResult();
                            mUserDressModel.setIs_online(mUser.getIs_online());
                            mUserDressModel.setIdentity(mUser.getIdentity());
                            mUserDressModel.setMic_identity(mUser.getMic_identity());
                            mUser = mUserDressModel;
                            setUser(mUser);
                            showToast("装扮成功");
                        } else {
                            showToast(dressResult.getMsg());
                        }
                        break;
                    case URL_SEND_TASK:
                        break;
                    // Pass and cancel share a parse type. On success, updateFriendAttachment uses
                    // the request code to tell them apart.
                    case NewChatActivity.URL_GET_PASS_FRIEND_REQUEST:
                    case NewChatActivity.URL_GET_CANCEL_FRIEND_REQUEST:
                        ApiListResponse resultJson = (ApiListResponse) response;
                        if (resultJson != null && resultJson.isSuccessed()) {
                            updateFriendAttachment(requestCode);
                        } else {
                            // A failed pass or cancel only shows the message.
                            showToast(resultJson.getMsg());
                        }
                        break;
                    // A successful join marks the held union card with state "1".
                    case NewChatActivity.URL_GET_JOIN_UNION_REQUEST:
                        ApiStringResponse joinUnionResult = (ApiStringResponse) response;
                        if (joinUnionResult != null && joinUnionResult.isSuccessed()) {
                            updateUnionAttachment();
                        } else {
                            showToast(joinUnionResult.getMsg());
                        }
                        break;

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // Every failure only closes the loading dialog; no message is shown.
                closeLoadingDialog();
            }
        };
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendBtnClick(String msg) {
        // Text is sent whatever the friend state; isSendMsg is not consulted.
        sendJgMessage(mChatHandler.createJgTextMessage(msg));
    }

    //发送图片
    @Override
    public void photoBtnClick() {
        // Non-friends get the tip dialog in place of the album.
        if (isMyFriend) {
            selectImageFromAlbum(this, SELECT_PHOTO);
        } else {
            tipDialog();
        }
    }

    /**
     * 点击ExLayout上方的Emoji和Add空白区域
     */
    @Override
    public void clickEmojiOrMoreBtn() {
        // Tapping the emoji or add area of the input bar hides the sticker suggestion panel.
        if (mEmojiBottomLinear.getVisibility() == View.VISIBLE) {
            mEmojiBottomLinear.setVisibility(View.GONE);
        }
    }

    private void tipDialog() {
        MsgTipsDialog dialog = new MsgTipsDialog(mContext, "添加好友才能使用该功能哦");
        dialog.show();
    }

    /**
     * 创建房间
     */
    @Override
    public void createRoomClick() {
        // The group name comes from the session's chat info when present, otherwise an empty
        // string. CreateRoomDialog gets the current user, and its result returns through
        // onCreateRoomEvent.
        if (isMyFriend) {
            String group = "";
            if (mChatSession != null && mChatSession.getChatInfo() != null) {
                group = mChatSession.getChatInfo().getName();
            }
            CreateRoomDialog dialog = new CreateRoomDialog(mContext, mUser, group);
            dialog.show();
        } else {
            tipDialog();
        }
    }

    /**
     * 礼物打赏
     */
    @Override
    public void userSendGiftClick() {
        if (isMyFriend) {
            // thisUserInfo comes from the URL_GET_USER_ID response; until it arrives, the dialog
            // can't open.
            if (thisUserInfo != null) {
                FragmentManager supportFragmentManager = mContext.getSupportFragmentManager();
                GiftSendDialog rewardgiftdialog = new GiftSendDialog(mContext, -999, thisUserInfo,
                        null, null, "56114349");
                rewardgiftdialog.show(supportFragmentManager, "tag");
            } else {
                showToast("用户信息为空");
            }
        } else {
            tipDialog();
        }
    }

    /**
     * 发送Emoji
     */
    @Override
    public void createSticker(StickerBean stickerBean) {
        // Stickers picked in the input bar go through the same isSendMsg check as the suggestion
        // panel.
        sendStickerMsg(stickerBean);
    }

    /**
     * 拍照
     */
    @Override
    public void cameraBtnClick() {
        // The shared picker option is set to one image, camera shown, no crop, before
        // ImageTakeActivity starts. Its result comes back under START_CAMERA.
        if (isMyFriend) {
            ImagePickerOption otherOption = DefaultImagePickerOption.getInstance();
            otherOption.setPickType(ImagePickerOption.PickType.Image).setShowCamera(true)
                    .setMultiMode(false).setSelectMax(1).setCrop(false);
            ImagePicker.getInstance().setOption(otherOption);
            Intent intent2 = new Intent(this, ImageTakeActivity.class);
            startActivityForResult(intent2, START_CAMERA);
        } else {
            tipDialog();
        }
    }

    /**
     * 发送语音
     */
    @Override
    public void audioRecordFinish(String path, long time) {
        // Audio goes out as a JMessage voice message built from the recorded path and duration.
        if (isMyFriend) {
            sendJgMessage(mChatHandler.createJgAudioMessage(path, time));
        } else {
            tipDialog();
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void audioRecordError(String error) {
        ToastUtils.showLong("录音出错:" + error);
    }


    /**
     * 消息相关
     */
    private void sendMessage(IMMessage msg) {
        // Sends over NIM instead of JMessage. A time row is added when the list is empty or the
        // last entry is more than TEN_MINUTE older, and the message is listed before the send
        // starts.
        if (mMsgList.isEmpty() ||
                msg.getTime() - mMsgList.get(mMsgList.size() - 1).getTime() > TEN_MINUTE) {
            mMsgList.add(mChatHandler.createTimeMessage(msg));
        }
        mMsgList.add(msg);
        mListAdapter.notifyItemInserted(mMsgList.size());
        mLayoutManager.scrollToPosition(mMsgList.size());
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {
                // Failure code 7101 stores the message as successful and shows a toast; every
                // other failure code is ignored.
                if (i == 7101) {
                    msg.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
                    ToastHelper.showToast(mContext, "消息已经发送，但是对方拒收");
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        if (isTask) {
            SendTask();
        }
    }

    /**
     * A null from a ChatMsgHandler factory is ignored. Otherwise the message is listed and
     * scrolled into view before sending, and the empty completion callback leaves its row
     * unchanged whatever the result.
     */
    private void sendJgMessage(Message jgMessage) {
        if (jgMessage == null) {
            return;
        }
        mJgMsgList.add(jgMessage);
        mListAdapter.notifyItemInserted(mJgMsgList.size());
        mLayoutManager.scrollToPosition(mJgMsgList.size());
        MessageSendingOptions sendingOptions = new MessageSendingOptions();
        jgMessage.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {

            }
        });
        JMessageClient.sendMessage(jgMessage, sendingOptions);
        // In task mode, every send posts a task report as well.
        if (isTask) {
            SendTask();
        }
    }

    @OnClick(R.id.iv_back_btn)
    public void finishActivity() {
        // If the keyboard is open, it is asked to close first and the activity finishes 300 ms
        // later; otherwise it finishes at once.
        if (mInputLayout.isSoftInputShow()) {
            mInputLayout.exitSoftInput();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.finish();
                }
            }, 300);
        } else {
            finish();
        }
    }

    private void sendStickerMsg(StickerBean stickerBean) {
        // Non-friends pass only with a session and account, and isSendMsg records 0 under
        // "msg_key" for them.
        if (!isSendMsg()) {
            return;
        }
        sendJgMessage(mChatHandler.createJgStickerMessage(stickerBean));
    }

    private boolean isSendMsg() {
        // Friends always pass. For non-friends, the session and its account must be present, and 0
        // is written under "msg_key" plus the account before returning true.
        if (!isMyFriend) {
            if (mChatSession == null) {
                ToastHelper.showToast(this, "mChatSession 为空");
                return false;
            }
            if (TextUtils.isEmpty(mChatSession.getChatAccount())) {
                ToastHelper.showToast(this, "好友言心对象为空");
                return false;
            }
            SharedPreferencesUtils.setParam(this, getAccountSaveKey("msg_key"), 0);
        }
        return true;
    }

    /**
     * Called after ApplyFriendDialog succeeds, so the peer receives an add-friend card.
     */
    public void sendAddFriendMessage() {
        sendJgMessage(mChatHandler.createJgAddFriendMessage());
    }


    /**
     * 图片跳转
     *
     * @param activity
     * @param requestCode
     */
    protected static void selectImageFromAlbum(Activity activity, int requestCode) {
        // The option object is a shared singleton. This and cameraBtnClick each set pick type,
        // camera, multi mode, max count and crop before launching, so neither inherits the other's
        // settings.
        ImagePickerOption imageOption = DefaultImagePickerOption.getInstance();
        imageOption.setCrop(false).setPickType(ImagePickerOption.PickType.Image).setMultiMode(true).setSelectMax(5)
                .setShowCamera(true);
        ImagePicker.getInstance().setOption(imageOption);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void exLayoutShow() {
        // Called when the input bar's extra layout opens; it keeps the newest message in view.
        mLayoutManager.scrollToPosition(mJgMsgList.size());
    }

    /**
     * Pass: sets state "2", sends the FILTER_MSG text, sets friendState to "2" only if the key
     * already exists, makes the peer a friend here and accepts the invitation. Cancel: sets state
     * "3" and friendState "3". Any exception, for
     * example from a null held attachment or a null myUserInfo, ends in a toast.
     */
    public void updateFriendAttachment(int code) {
        try {
            if (code == URL_GET_PASS_FRIEND_REQUEST) {
                ToastHelper.showToast(mContext, "添加好友");
                mUpdateFriendAttachment.setState("2");
                Message textMessage = mChatHandler.createJgTextMessage(Constant.FILTER_MSG);
                sendJgMessage(textMessage);
                CustomContent customContent = (CustomContent) mUpdateFriendMessage.getContent();
                // The friendState value is changed in the map that getAllStringValues returns, and
                // only when that key already exists.
                Map<String, String> values = customContent.getAllStringValues();
                if (values.containsKey("friendState")) {
                    values.put("friendState", "2");
                }
                // 成为好友：去掉加好友提示，放开好友功能，刷新好友列表
                mChatHandler.getmJgImUserInfo().setFriend(true);
                initAddFrindTipsLayout();
                EventBus.getDefault().post(new EventRefreshFriendList());
                // Accepts the invitation with myUserInfo's username and the peer's app key; a null
                // myUserInfo ends in the catch block.
                ContactManager.acceptInvitation(myUserInfo.getUserName(), mChatHandler.getmJgImUserInfo().getAppKey(), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {

                    }
                });
            } else if (code == URL_GET_CANCEL_FRIEND_REQUEST) {
                ToastHelper.showToast(mContext, "取消添加");
                mUpdateFriendAttachment.setState("3");
                ((CustomContent) mUpdateFriendMessage.getContent()).getAllStringValues().put("friendState", "3");
            }
            // Both branches change the held card, so the whole list is redrawn.
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(mContext, "更新错误");
        }
    }

    /**
     * Marks the held union card as joined, state "1". Any exception, such as no card being held,
     * is printed and ends in a toast.
     */
    public void updateUnionAttachment() {
        try {
            ToastHelper.showToast(mContext, "加入工会成功");
            mUpdateUnionAttachment.setUnionState("1");
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(mContext, "更新错误");
        }
    }

    //任务
    private void SendTask() {
        // Posts task_type "6" and update_type "1" for the current user. Its success case does
        // nothing.
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        params.put("task_type", "6");
        params.put("update_type", "1");
        startHttp("POST", InterfaceAddress.URL_SEND_TASK, params, URL_SEND_TASK);
    }

    /**
     * 获取用户WOWO ID
     */
    private void getWoWoId() {
        // Takes the peer's username as the id and requests user info; this does not open the home
        // page.
        mWooId = mChatHandler.getmJgImUserInfo().getUsername();
        GetUserInfo();
    }

    /**
     * 取聊天对象的WOWO ID并请求其用户信息
     */
    private void getMyWoWoId() {
        // Same steps as getWoWoId, run once at startup so mWooId and thisUserInfo are filled
        // early.
        mWooId = mChatHandler.getmJgImUserInfo().getUsername();
        GetUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void GetUserInfo() {
        // Posts the current mWooId; the answer arrives under URL_GET_USER_ID and fills
        // thisUserInfo.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mWooId);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, URL_GET_USER_ID);
    }

    @Override
    public void joinUnion(UnionAttachment unionAttachment, Message jgMessage, String unionId, int state) {
        mUpdateUnionAttachment = unionAttachment;
        mUpdateUnionMessage = jgMessage;
        //state 1 同意 2 拒绝
        if (state == 1) {
            HashMap<String, String> params = getBaseParams();
            params.put("wowo_id", unionId);
            params.put("to_wowo_id", getUser_2().getWowo_id());
            startHttp("POST", InterfaceAddress.URL_JOIN_GONGHUI, params, URL_GET_JOIN_UNION_REQUEST);
        } else {
            mUpdateUnionAttachment.setUnionState("2");
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultCallBack(AddFriendAttachment addFriendAttachment, Message jgMessage, String wowoId, int state) {
        mUpdateFriendAttachment = addFriendAttachment;
        mUpdateFriendMessage = jgMessage;
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", getUser_2().getWowo_id());
        params.put("to_wowo_id", wowoId);
        params.put("status", state + "");  // "操作 1取消 2同意"
        if (state == 2) {
            startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_GET_PASS_FRIEND_REQUEST);
        } else {
            startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_GET_CANCEL_FRIEND_REQUEST);
        }
    }

    /**
     * 进入房间
     */
    @Override
    public void enterRoom(String roomId) {
        // The room model carries only the room id. It is serialized with BaseJson and posted as a
        // ReadyJoinRoomEvent for another component to join.
        RoomModel roomModel = new RoomModel();
        roomModel.setRoom_id(roomId);
        EventUtil.post(new ReadyJoinRoomEvent(this, BaseJson.toJson(roomModel)));
    }

    /**
     * 进入好友主页
     */
    @Override
    public void enterFriendHome() {
        // Follows the same rules as the menu button: double taps are ignored, and with no mWooId
        // it is fetched rather than the page opened.
        if (Util.isDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(mWooId)) {
            getWoWoId();
        } else {
            intoFriendHome(mWooId);
        }
    }

    /**
     * 装饰
     */
    @Override
    public void decorateGoods(String headwearId, String otherHeadwearId) {
        // The two headwear ids are joined with "###", so "12" and "34" become "12###34". The
        // loading dialog closes in the URL_USE_DRESS success branch or in the failure callback.
        showLoadingDialog(false);
        HashMap<String, String> dressParams = getBaseParams();
        dressParams.put("user_id", mUser.getUser_id());
        dressParams.put("headwear_ids", headwearId + "###" + otherHeadwearId);
        LogUtil.e("head", "chooseData==" + (headwearId + "###" + otherHeadwearId));
        startHttp("POST", InterfaceAddress.URL_SET_USER_INFO, dressParams, URL_USE_DRESS);
    }

    /**
     * 查看装饰
     */
    @Override
    public void checkDecorate() {
        // Opens the user's own item shop page.
        Intent intent = new Intent(mContext, ShopMyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * ----------------- 发送打赏礼物消息 ---------------------------
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendRtmGiftEvent(SendRtmGiftEvent event) {
        // Example: gift name "Rose" with count 3 gives "送出  Rosex3", sent as a JMessage text.
        String rewardMessage = "送出  " + event.getSelectGiftModel().getGift_name() + "x" + event.getGiftnum();
        // The gift text goes through sendJgMessage directly, so no friend check applies.
        sendJgMessage(mChatHandler.createJgTextMessage(rewardMessage));
    }


    private void intoFriendHome(String wooId) {
        // The extras give the target id and mark fromChat as 1; the page is started through
        // mContext.launchActivity.
        Intent it = new Intent(mContext, NewUserPageActivity.class);
        it.putExtra("wowoid", wooId);
        it.putExtra("fromChat", 1);
        mContext.launchActivity(it);
    }
}
