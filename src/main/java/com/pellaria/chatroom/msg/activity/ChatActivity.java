/*
 * One-to-one chat screen on the NIM SDK. initView binds views and builds a ChatSession from the
 * "nimUserInfo" intent extra, registers receive and status observers, and pages history into
 * mMsgList, which MessageListAdapter renders. Text, sticker, image, audio, gift and room messages
 * all go through sendMessage. It inserts a time divider after a gap of more than ten minutes,
 * appends the message, scrolls and hands it to MsgService. Friend status in isMyFriend, written
 * only by isFriend, gates photos, camera, audio, rooms and gifts. Server calls use startHttp with
 * request codes that initNetCallback maps to parsers and follow-up steps, some relying on state
 * stored by earlier calls.
 */
package com.pellaria.chatroom.msg.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ezreal.emojilibrary.EmojiConstant;
import com.ezreal.emojilibrary.StickerBean;
import com.ezreal.emojilibrary.StickerManager;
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
import com.pellaria.chatroom.msg.adapter.MessageListAdapter;
import com.pellaria.chatroom.msg.base.BaseAudioControl;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.dialog.ApplyFriendDialog;
import com.pellaria.chatroom.msg.dialog.CreateRoomDialog;
import com.pellaria.chatroom.msg.dialog.MsgTipsDialog;
import com.pellaria.chatroom.msg.handler.ChatMsgHandler;
import com.pellaria.chatroom.msg.handler.MessageAudioControl;
import com.pellaria.chatroom.msg.holder.RViewHolder;
import com.pellaria.chatroom.msg.inter.AddFriendCallBack;
import com.pellaria.chatroom.msg.inter.ChatEventCallBack;
import com.pellaria.chatroom.msg.inter.OnItemClickListener;
import com.pellaria.chatroom.msg.inter.Playable;
import com.pellaria.chatroom.msg.inter.SendImageCallBack;
import com.pellaria.chatroom.msg.manager.SendImageTask;
import com.pellaria.chatroom.msg.module.ChatSession;
import com.pellaria.chatroom.msg.module.EventCreateRoom;
import com.pellaria.chatroom.msg.module.EventPassFriend;
import com.pellaria.chatroom.msg.module.EventRefreshFriendList;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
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
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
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
 * The activity is its own callback for three roles: the input layout's listener, ChatMsgHandler's
 * history loader, and the ChatEventCallBack that MessageListAdapter receives in initMsgList.
 */
public class ChatActivity extends BaseActivity implements
        ChatInputLayout.OnInputLayoutListener, ChatMsgHandler.OnLoadMsgListener,
        ChatEventCallBack {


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
     * Sticker data for the bottom emoji bar. The click handler indexes this list by adapter
     * position, so it must stay the same list that was given to mEmojiAdapter.
     */
    private List<StickerBean> mStickerBeanList;
    private EmojiAdapter mEmojiAdapter;

    /**
     * Set in setTitleBar from the same iv_back_btn view whose click ButterKnife binds to
     * finishActivity.
     */
    protected LinearLayout mIvBack;

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int SELECT_PHOTO = 0x6001;//选择本地图片
    private static final int START_CAMERA = 0x6002;//拍照（单选）
    private static final int SELECT_LOCATION = 0x6003;//选择定位

    /**
     * Backing list shared by reference with mListAdapter, oldest first. History pages are inserted
     * at index 0 and live or sent messages are appended, with time dividers from createTimeMessage
     * mixed in. Every change must be followed by a notify call on the adapter.
     */
    private List<IMMessage> mMsgList;
    private LinearLayoutManager mLayoutManager;
    private MessageListAdapter mListAdapter;
    private ChatMsgHandler mChatHandler;
    /**
     * The observers are created in iniListener, registered in initObserve and unregistered in
     * onDestroy. The same instances must reach both the register and the unregister call.
     */
    private Observer<List<IMMessage>> mMsgReceiveObserver;
    private Observer<IMMessage> mMsgStatusObserver;

    private ChatSession mChatSession;

    private MessageAudioControl audioControl;
    public boolean isMyFriend;//是否是自己的好友

    /**
     * The divider threshold in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private static final long TEN_MINUTE = 600000;


    @Override
    public void initParam() {
        // When the extra is true, every sendMessage also reports a task to the server through
        // SendTask.
        isTask = getIntent().getBooleanExtra("isTask",false);
    }

    private void initTitle() {
        // The title is only set once createChatSession has produced a session that holds the
        // peer's NimUserInfo.
        if (mChatSession != null && mChatSession.getChatInfo() != null) {
            String title = mChatSession.getChatInfo().getName();
            setTitleBar(title, true, true);
        }
    }

    /**
     * Any exception is printed and swallowed, for example a null pointer when tv_title is missing
     * from the layout, and the title is left unchanged.
     */
    protected void setTitleBar(String titleStr, boolean showBack, boolean showTitle) {
        try {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(titleStr);

            mIvBack = (LinearLayout) findViewById(R.id.iv_back_btn);
            mIvBack.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createChatSession() {
        // Both the peer info from the intent and the logged-in user's info are required. If either
        // is missing, mChatSession and mChatHandler stay null and only a toast is shown, so later
        // methods guard on mChatSession.
        NimUserInfo info = (NimUserInfo) getIntent().getSerializableExtra("nimUserInfo");
        if (info != null) {
            NimUserInfo myInfo = NimUserHandler.getInstance().getUserInfo();
            if (myInfo != null) {
                mChatSession = new ChatSession();
                mChatSession.setSessionType(SessionTypeEnum.P2P);
                mChatSession.setChatAccount(info.getAccount());
                mChatSession.setChatInfo(info);
                mChatSession.setMyInfo(myInfo);
                mChatHandler = new ChatMsgHandler(this, mChatSession);
            } else {
                ToastHelper.showToast(this, "言心用户对象为空");
            }
        } else {
            ToastHelper.showToast(this, "聊天用户对象为空");
        }
    }

    @Override
    public void initView() {
        // The order of these steps matters. setContentView must come before bind, and
        // createChatSession must run before initAddFrindTipsLayout, because isFriend needs the
        // session. iniListener must run before initObserve, which registers the observers
        // iniListener creates. initMsgList must run before loadMessage, which reads mMsgList.
        setContentView(R.layout.msg_activity_chat);
        ButterKnife.bind(this);
        EventUtil.register(this);

        mInputLayout.setLayoutListener(this);
        mInputLayout.bindInputLayout(this, mRecyclerView);
        // The manager is cast from whatever layout manager mRecyclerView already holds;
        // initMsgList reads it again.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        audioControl = MessageAudioControl.getInstance(this);


        createChatSession();
        initAddFrindTipsLayout();
        iniListener();
        initObserve();
        initTitle();
        initMsgList();
        loadMessage();

        // This starts a request chain. The response fills mWooId, then GetUserInfo loads
        // thisUserInfo, which the gift dialog requires.
        getMyWoWoId();
    }


    private void initBottomEmoji() {

        // Checking for GONE means the bar is only built once per visible period and its adapter is
        // not recreated while it is shown.
        if (mEmojiBottomLinear != null && mEmojiBottomLinear.getVisibility() == View.GONE) {
            mEmojiBottomLinear.setVisibility(View.VISIBLE);

            mStickerBeanList = new ArrayList<>();

            mStickerBeanList = StickerManager.getInstance().loadStickerData(this,
                    EmojiConstant.STICKER_FOLDER_NAME);


            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEmojiRecyclerView.addItemDecoration(new SpaceItemDecoration(0,
                    SizeUtils.dp2px(20),
                    0,
                    0));
            mEmojiRecyclerView.setLayoutManager(manager);
            mEmojiAdapter = new EmojiAdapter(mContext, R.layout.msg_item_recent_emoji_list,
                    mStickerBeanList);
            mEmojiAdapter.bindToRecyclerView(mEmojiRecyclerView);

            mEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mStickerBeanList directly, the same list the adapter
                    // displays.
                    StickerBean bean = mStickerBeanList.get(position);
                    if (bean != null) {
                        sendStickerMsg(bean);
                        mEmojiBottomLinear.setVisibility(View.GONE);

                        // Writing 1 under the per-chat "emoji" key stops loadSuccess from showing
                        // the bar again for this peer. The close button writes the same value.
                        SharedPreferencesUtils.setParam(mContext,
                                getAccountSaveKey("emoji"),
                                1);
                    }
                }
            });


            mEmojiCloseBottomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmojiBottomLinear.setVisibility(View.GONE);

                    SharedPreferencesUtils.setParam(mContext,
                            getAccountSaveKey("emoji"),
                            1);
                }
            });

        }

    }

    private void initAddFrindTipsLayout() {
        // isFriend also refreshes isMyFriend, so calling this method updates the feature gates as
        // well as the tips bar.
        if (!isFriend()) {
            mAddFriendTipsRel.setVisibility(View.VISIBLE);
        } else {
            mAddFriendTipsRel.setVisibility(View.GONE);
        }
    }

    public boolean isFriend() {
        if (mChatSession != null) {
            // FriendService is queried on each call, and the answer is cached in isMyFriend for
            // the gating checks.
            isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(mChatSession.getChatAccount());
            return isMyFriend;
        }
        return false;
    }


    private void initObserve() {
        // Passing true registers the observer; onDestroy makes the same calls with false. Both
        // fields must already be assigned by iniListener, or null is registered.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(mMsgReceiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(mMsgStatusObserver, true);
    }

    private void showAttachOnActivity(Class<?> cls, IMMessage message) {
        Intent intent = new Intent(this, cls);
        // The target activity receives the whole message under the "IMMessage" extra.
        intent.putExtra("IMMessage", message);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picker returns its choices under "extra_result_items". A null list
                        // is treated as a picker error and shown as a long toast.
                        ArrayList<GLImage> selectedImageList = (ArrayList<GLImage>)
                                data.getSerializableExtra("extra_result_items");
                        if (selectedImageList == null) {
                            ToastHelper.showToastLong(this, R.string.msg_picker_image_error);
                            return;
                        }

                        // Each image gets its own SendImageTask, with up to five from
                        // selectImageFromAlbum. The image message is created and sent from the
                        // task's callback, once per image.
                        for (GLImage img : selectedImageList) {
                            SendImageTask task = new SendImageTask(mContext, false,
                                    img, new SendImageCallBack() {
                                @Override
                                public void sendImage(File imgFile, boolean isOriginal) {
                                    sendMessage(mChatHandler.createImageMessage(imgFile));
                                }
                            });
                            task.execute();
                        }
                    }
                }
                break;
            case START_CAMERA:
                // Only the first returned item is used, which matches the single-select options
                // set in cameraBtnClick. A null or empty list returns with no message.
                if (data != null) {
                    ArrayList<GLImage> selectedImageList = (ArrayList<GLImage>)
                            data.getSerializableExtra("extra_result_items");
                    if (selectedImageList == null || selectedImageList.isEmpty()) {
                        return;
                    }
                    GLImage img = selectedImageList.get(0);
                    if (img != null) {
                        SendImageTask task = new SendImageTask(mContext, false,
                                img, new SendImageCallBack() {
                            @Override
                            public void sendImage(File imgFile, boolean isOriginal) {
                                sendMessage(mChatHandler.createImageMessage(imgFile));
                            }
                        });
                        task.execute();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent chatRoomIsCloseEvent){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PassFriendEvent(EventPassFriend eventPassFriend){
        initAddFrindTipsLayout();
    }

    private void initMsgList() {
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mMsgList = new ArrayList<>();
        // The adapter gets the list by reference plus isMyFriend as it stands at this moment,
        // which has already been computed by initAddFrindTipsLayout.
        mListAdapter = new MessageListAdapter(this, mMsgList,
                mChatSession, this, isMyFriend);
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final RViewHolder holder, final IMMessage message) {
                switch (message.getMsgType()) {
                    case image:
                        showAttachOnActivity(ShowImageActivity.class, message);
                        break;
                    case audio:

                        // The message direction picks the left or right sound icon. The animation
                        // only starts if the resource really inflates to an AnimationDrawable.
                        if (message.getDirect() == MsgDirectionEnum.In) {//这里由于没有点击图片语音，所以采用id分别设置
                            ImageView v = holder.getImageView(R.id.iv_audio_sound_left);
                            v.setBackgroundResource(R.drawable.msg_audio_ani_left);
                            if (v.getBackground() instanceof AnimationDrawable)
                                ((AnimationDrawable) v.getBackground()).start();
                        } else {
                            ImageView v = holder.getImageView(R.id.iv_audio_sound_right);
                            v.setBackgroundResource(R.drawable.msg_audio_ani_right);
                            if (v.getBackground() instanceof AnimationDrawable)
                                ((AnimationDrawable) v.getBackground()).start();
                        }
                        // Earphone mode is turned off before playback starts.
                        audioControl.setEarPhoneModeEnable(false);

                        audioControl.startPlayAudio(message, new BaseAudioControl.AudioControlListener() {
                            @Override
                            public void onAudioControllerReady(Playable playable) {

                            }

                            @Override
                            public void updatePlayingProgress(Playable playable, long curPosition) {
                            }

                            // When playback ends, the same icon is switched to a static drawable.
                            // stop is only called if that drawable is an AnimationDrawable.
                            @Override
                            public void onEndPlay(Playable playable) {
                                if (message.getDirect() == MsgDirectionEnum.In) {
                                    //这里由于没有点击图片语音，所以采用id分别设置
                                    ImageView v = holder.getImageView(R.id.iv_audio_sound_left);
                                    v.setBackgroundResource(R.drawable.msg_left_voice3);
                                    if (v.getBackground() instanceof AnimationDrawable)
                                        ((AnimationDrawable) v.getBackground()).stop();
                                } else {
                                    ImageView v = holder.getImageView(R.id.iv_audio_sound_right);
                                    v.setBackgroundResource(R.drawable.msg_right_voice3);
                                    if (v.getBackground() instanceof AnimationDrawable)
                                        ((AnimationDrawable) v.getBackground()).stop();
                                }

                            }

                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongPressClick(RViewHolder holder, final IMMessage message) {
                // Only text messages get a long-press sheet, offering a copy to the clipboard;
                // long presses on other types do nothing.
                switch (message.getMsgType()) {
                    case text:
                        BottomDialog dialog = new BottomDialog(mContext).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("复制", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                //复制消息到剪切板
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", message.getContent());
                                cmb.setPrimaryClip(clip);
                                showToast("复制成功");
                            }
                        });
                        dialog.show();
                        break;

                }
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        // Pulling for older messages calls loadMessage, which anchors on the oldest entry already
        // in the list.
        mRecyclerView.setLoadingListener(new MsgRecyclerView.OnLoadingListener() {
            @Override
            public void loadPreMessage() {
                loadMessage();
            }
        });
    }

    private class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A finger-down on the list closes the input layout's extra panel. Returning false
            // leaves the touch to the RecyclerView so scrolling still works.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                mInputLayout.hideOverView();
            }

            return false;
        }
    }

    private void iniListener() {
        mRecyclerView.setOnTouchListener(new MyTouchListener());

        // scroll to the latest message while the soft keyboard is shown
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Each listener instance stores the last obscured height, so the work only
                    // runs when that height changes and not on every layout pass.
                    private int previousKeyboardHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                        int displayHeight = r.bottom;
                        int height = decorView.getHeight();
                        if (previousKeyboardHeight != height - displayHeight) {
                            // The keyboard counts as hidden when more than 80% of the view is
                            // visible. For example, with height 2000 and bottom 1200 the ratio is
                            // 0.6, so the list scrolls to the newest message.
                            boolean hide = (double) displayHeight / height > 0.8;
                            if (!hide) {
                                mLayoutManager.scrollToPosition(mMsgList.size());
                            }
                            previousKeyboardHeight = height - displayHeight;
                        }
                    }
                });

        mMsgReceiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                int index = 0;

                // Only the first message of the batch decides whether a time divider goes in,
                // either because the list is empty or by comparison with the last list entry.
                IMMessage msg = messages.get(0);
                if (mMsgList.isEmpty()) {
                    if (mChatSession != null &&
                            !TextUtils.isEmpty(mChatSession.getChatAccount()) &&
                            msg.getSessionType() == SessionTypeEnum.P2P &&
                            msg.getSessionId().equals(mChatSession.getChatAccount())) {
                        mMsgList.add(mChatHandler.createTimeMessage(msg));
                    }
                } else {
                    IMMessage lastMsg = mMsgList.get(mMsgList.size() - 1);
                    // Example: if the last entry is at 12:00:00 and the new message is at
                    // 12:10:01, the gap is 601000 ms, which is more than 600000, so a divider is
                    // added first.
                    if (msg.getSessionType() == SessionTypeEnum.P2P &&
                            msg.getSessionId().equals(mChatSession.getChatAccount()) &&
                            msg.getTime() - lastMsg.getTime() > TEN_MINUTE) {
                        mMsgList.add(mChatHandler.createTimeMessage(msg));
                    }
                }

                // Only P2P messages whose session id equals the chat account are added; everything
                // else in the batch is ignored. index counts the messages that were added.
                for (IMMessage message : messages) {
                    if (mChatSession != null && !TextUtils.isEmpty(mChatSession.getChatAccount()) &&
                            message.getSessionType() == SessionTypeEnum.P2P &&
                            message.getSessionId().equals(mChatSession.getChatAccount())) {

                        // Any attachment other than AddFriendAttachment triggers clearMsg, which
                        // only has an effect while not friends.
                        if (message.getAttachment() != null) {
                            if (!(message.getAttachment() instanceof AddFriendAttachment)) {
                                clearMsg();
                            }
                        } else {
                            if (message.getMsgType() == MsgTypeEnum.text) {
                                if (message.getRemoteExtension() != null) {
                                    // The "accept" = "1" extension is exactly what
                                    // updateFriendAttachment sends after passing a request. That
                                    // lets the other side refresh its contacts and hide its tips
                                    // bar.
                                    String isAgree = (String) message.getRemoteExtension().get("accept");
                                    if ("1".equals(isAgree)) {
                                        // 刷新通讯录
                                        EventRefreshFriendList eventRefreshFriendList = new EventRefreshFriendList();
                                        EventBus.getDefault().post(eventRefreshFriendList);
                                        initAddFrindTipsLayout();
                                    }
                                }
                            }
                        }

                        mMsgList.add(message);
                        index++;


                    }
                }
                // A full refresh is used because a divider may have been added along with the
                // messages.
                if (index > 0) {

                    mListAdapter.notifyDataSetChanged();
                    mLayoutManager.scrollToPosition(mMsgList.size());
                }
            }
        };

        mMsgStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                // The search starts from the newest entry and stops at the first uuid match.
                // Entries with an empty uuid are skipped.
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(mMsgList.get(i).getUuid()) &&
                            mMsgList.get(i).getUuid().equals(message.getUuid())) {
                        mMsgList.get(i).setStatus(message.getStatus());
                        mMsgList.get(i).setAttachStatus(message.getAttachStatus());
                        // List index i is notified as adapter position i + 1. This is the same
                        // one-position offset that makes scrollToPosition(mMsgList.size()) reach
                        // the last message.
                        mListAdapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        };

        mFriendIconLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When mWooId is still empty, getWoWoId fetches it and its success handler opens
                // the profile; otherwise the profile opens at once.
                if (!Util.isDoubleClick()) {
                    if (TextUtils.isEmpty(mWooId)){
                        getWoWoId();
                    }else {
                        intoFriendHome(mWooId);
                    }
                }
            }
        });

    }

    private void clearMsg() {
        // While not friends, the per-chat "msg_key" value is reset to 0; isSendMsg writes the same
        // value.
        if (!isMyFriend){
            SharedPreferencesUtils.setParam(mContext, getAccountSaveKey("msg_key"),0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateRoomEvent(EventCreateRoom eventCreateRoom) {
        // The room id, name and icon from the event become a custom message that is sent through
        // the normal sendMessage path.
        if (eventCreateRoom != null) {
            RoomModel roomModel = eventCreateRoom.getRoomModel();
            if (roomModel != null) {

                sendMessage(mChatHandler.createCustomizeMessage(
                        roomModel.getRoom_id(), roomModel.getRoom_name(), roomModel.getRoom_icon()));
            } else {
                ToastHelper.showToast(this, "未获取到房间对象");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PushMainActivityContextEvent(PushMainActivityContextEvent event) {
        // The room model is forwarded as JSON to the main activity's create-room dialog.
        event.getMainActivity().mainCreateRoomDialog(event.getMainActivity(), BaseJson.toJson(event.getRoomModel()));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Tells the NIM SDK which P2P account is currently on screen. onPause clears it with
        // MSG_CHATTING_ACCOUNT_NONE.
        if (mChatSession != null && !TextUtils.isEmpty(mChatSession.getChatAccount()))
            NIMClient.getService(MsgService.class).setChattingAccount(mChatSession.getChatAccount(),
                    SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
    }

    public void clearData() {
        if (mMsgList != null) {
            mMsgList.clear();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the list, then unregisters from EventBus and removes both NIM observers with
        // false, all before super.onDestroy.
        clearData();

        EventUtil.unregister(this);
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(mMsgReceiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(mMsgStatusObserver, false);


        super.onDestroy();
    }

    private void loadMessage() {
        // The first load anchors on an empty message stamped with the current time, so it fetches
        // the newest history. Later loads anchor on the oldest entry already shown.
        if (mMsgList.isEmpty()) {
            if (mChatSession != null) {
                IMMessage anchor = MessageBuilder.createEmptyMessage(
                        mChatSession.getChatAccount(), mChatSession.getSessionType(), System.currentTimeMillis());
                mChatHandler.loadMessage(anchor, this);
            }
        } else {
            IMMessage msg = mMsgList.get(0);
            // a time message has no uuid, so anchor on the next one
            IMMessage anchor = TextUtils.isEmpty(msg.getUuid()) ? mMsgList.get(1) : msg;
            mChatHandler.loadMessage(anchor, this);
        }
    }

    @Override
    public void loadSuccess(List<IMMessage> messages, IMMessage anchor) {

        if (mRecyclerView != null) {
            mRecyclerView.hideHeadView();
        }

        // This flag is read before insertion, so only the first page scrolls to the bottom. Older
        // pages keep the user's current position.
        boolean shouldScroll = mMsgList.isEmpty();
        if (!messages.isEmpty()) {
            // dealLoadMessage's result is inserted at index 0, so each older page goes above what
            // is already shown.
            mMsgList.addAll(0, mChatHandler.dealLoadMessage(messages, anchor));
            mListAdapter.notifyDataSetChanged();
        }

        if (mMsgList.size() <= 0) {


            // The preference defaults to 0, so an empty chat shows the emoji bar until a sticker
            // is sent or the bar is closed.
            if ((Integer) SharedPreferencesUtils.getParam(mContext,
                    getAccountSaveKey("emoji"),
                    0) == 0) {

                initBottomEmoji();
            }
        }
        if (shouldScroll) {
            mLayoutManager.scrollToPosition(mMsgList.size());
        }
    }

    /**
     * 获取账号保存key
     */
    private String getAccountSaveKey(String account) {

        // The key is the prefix followed by the peer account; for example "emoji" and account
        // "abc" give "emojiabc". This requires mChatSession to be non-null.
        return account + mChatSession.getChatAccount();
    }

    @Override
    public void loadFail(String error) {
        // The pull header is hidden on failure as well as on success, so the loading indicator
        // never stays on screen.
        mRecyclerView.hideHeadView();
        ToastUtils.showLong("消息加载失败：" + error);
    }

    @Override
    public void enterRoom(String roomId) {
        // Only the room id is filled in. The model travels as JSON inside ReadyJoinRoomEvent.
        RoomModel roomModel = new RoomModel();
        roomModel.setRoom_id(roomId);
        EventUtil.post(new ReadyJoinRoomEvent(this, BaseJson.toJson(roomModel)));
    }

    @Override
    public void enterFriendHome() {
        // This follows the same path as a tap on the friend icon: fetch mWooId if it is empty,
        // otherwise open the profile.
        if (!Util.isDoubleClick()) {
            if (TextUtils.isEmpty(mWooId)){
                getWoWoId();
            }else {
                intoFriendHome(mWooId);
            }

        }
    }

    @Override
    public void decorateGoods(String head, String card) {
        showLoadingDialog(false);

        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());

            // The two ids are joined with "###"; for example "12" and "34" become "12###34". The
            // reply is handled under URL_USE_DRESS.
            params.put("headwear_ids", head + "###" + card);
        LogUtil.e("head","chooseData=="+head + "###" + card);


        startHttp("POST", InterfaceAddress.URL_SET_USER_INFO, params, URL_USE_DRESS);
    }

    @Override
    public void checkDecorate() {
        // 进入商城
        Intent intent = new Intent(mContext, ShopMyActivity.class);
        // mContext starts the shop activity.
        mContext.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendRtmGiftEvent(SendRtmGiftEvent event) {
        // The text is a fixed prefix, then the gift name, then "x" and the count; for example a
        // gift named Rose with count 3 ends in "Rosex3".
        String sendStr = "送出  " + event.getSelectGiftModel().getGift_name() + "x" + event.getGiftnum();
        sendMessage(mChatHandler.createTextMessage(sendStr));
    }

    /**
     * 进入好友主页
     */
    private void intoFriendHome(String wowoId) {

        // The profile screen receives the wowo id and a fromChat flag of 1.
        Intent intent = new Intent(mContext, NewUserPageActivity.class);
        intent.putExtra("wowoid", wowoId);
        intent.putExtra("fromChat", 1);
        mContext.launchActivity(intent);

    }


    /**
     * When not friends, sending needs a session and a chat account and resets "msg_key" for this
     * peer. When friends, it always returns true.
     */
    private boolean isSendMsg() {
        if (!isMyFriend) {
            if (mChatSession == null) {
                ToastHelper.showToast(this, "mChatSession 为空");
                return false;
            } else if (TextUtils.isEmpty(mChatSession.getChatAccount())) {
                ToastHelper.showToast(this, "好友言心对象为空");
                return false;
            }

            SharedPreferencesUtils.setParam(this, getAccountSaveKey("msg_key"),
                    0);

        }
        return true;
    }

    private void sendMessage(final IMMessage message) {
        if (!mMsgList.isEmpty()) {
            // A divider precedes the message when the list is empty or the gap to the last entry
            // exceeds 600000 ms. For example, a gap of 9 minutes (540000 ms) adds no divider.
            if (message.getTime() - mMsgList.get(mMsgList.size() - 1).getTime() > TEN_MINUTE) {
                mMsgList.add(mChatHandler.createTimeMessage(message));
            }
        } else {
            mMsgList.add(mChatHandler.createTimeMessage(message));
        }
        mMsgList.add(message);
        // After the append the new index is size − 1. Because of the adapter's one-position
        // offset, its adapter position is size.
        mListAdapter.notifyItemInserted(mMsgList.size());
        mLayoutManager.scrollToPosition(mMsgList.size());

        // false marks this as a first send rather than a resend. The list entry is the same
        // object, so status changes reported by the observer update it.
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        // For this one failure code the message is marked success, saved, and a
                        // toast is shown. Other failures and exceptions are left as reported.
                        if (code == 7101) {
                            message.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);


                            ToastHelper.showToast(mContext, "消息已经发送，但是对方拒收");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
        // The task report runs after every send, whatever the send's outcome.
        if (isTask){
            SendTask();
        }
    }

    @OnClick(R.id.iv_back_btn)
    public void finishActivity() {
        // With the keyboard up, it is closed first and finishing waits 300 ms, so the keyboard
        // dismissal runs before the activity goes.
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


    @Override
    public void initListener() {
        // The dialog needs the logged-in user's model and a session. It is given both wowo ids,
        // and on success it hides the tips bar and sends the add-friend message.
        mAddFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel userModel = getUser_2();
                if (userModel != null && mChatSession != null) {
                    new ApplyFriendDialog(mContext,
                            userModel.getWowo_id(),
                            mWooId,
                            new AddFriendCallBack() {
                                @Override
                                public void addFriendResult() {
                                    mAddFriendTipsRel.setVisibility(View.GONE);
                                    // 发送一对一添加消息
                                    sendAddFriendMessage();
                                }
                            }
                    ).show();
                }

            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initValue() {

    }

    /**
     * Each startHttp call is tagged with one of these request codes, and the codes must stay
     * distinct. URL_SEND_TASK has no parse case, so its reply parses to null and is ignored.
     */
    private static final int URL_GET_PASS_FRIEND_REQUEST = 2000;
    private static final int URL_GET_CANCEL_FRIEND_REQUEST = 2001;
    private static final int URL_GET_WOWO_ID = 2002;
    private static final int URL_USE_DRESS = 2003;
    private static final int URL_GET_JOIN_UNION_REQUEST = 2004;
    private static final int URL_GET_USER_ID = 2005;
    private static final int URL_GET_MY_WOWO_ID = 2006;
    private static final int URL_SEND_TASK = 191919;

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int url_code, String json) throws IOException {
                switch (url_code) {
                    case URL_GET_PASS_FRIEND_REQUEST:
                    case URL_GET_CANCEL_FRIEND_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse>() {
                        });
                    case URL_GET_USER_ID:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_USE_DRESS:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_WOWO_ID:
                    case URL_GET_JOIN_UNION_REQUEST:
                    case URL_GET_MY_WOWO_ID:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });

                }
                return null;
            }

            @Override
            public void onSuccessCallback(int url_code, Object objResponse) {
                switch (url_code) {
                    case URL_GET_WOWO_ID:
                        // Stores the fetched wowo id so later taps skip the request, then opens
                        // the profile.
                        ApiStringResponse response = (ApiStringResponse) objResponse;
                        if (response != null && response.isSuccessed()) {
                            String wowoId = response.getResult();
                            mWooId = wowoId;

                            intoFriendHome(mWooId);

                        }
                        break;
                    case URL_GET_JOIN_UNION_REQUEST:
                        ApiStringResponse response1 = (ApiStringResponse) objResponse;
                        if (response1 != null && response1.isSuccessed()) {
                            updateUnionAttachment();
                        } else if (response1 != null) {
                            showToast(response1.getMsg());
                        }
                        break;
                    case URL_USE_DRESS:
                        closeLoadingDialog();
                        // Closes the loading dialog that decorateGoods opened, on success or
                        // server error alike.
                        ApiObjResponse<UserModel> response2 = (ApiObjResponse<UserModel>) objResponse;
                        if (response2 != null && response2.isSuccessed()) {
                            UserModel model = response2.getResult();
                            // The returned model lacks these three fields, so they are copied from
                            // the current user before it replaces mUser.
                            model.setIs_online(mUser.getIs_online());
                            model.setIdentity(mUser.getIdentity());
                            model.setMic_identity(mUser.getMic_identity());
                            mUser = model;
                            setUser(mUser);
                            showToast("装扮成功");
                        } else if (response2 != null) {
                            showToast(response2.getMsg());
                        }
                        break;
                    case URL_GET_PASS_FRIEND_REQUEST:
                    case URL_GET_CANCEL_FRIEND_REQUEST:
                        ApiListResponse response3 = (ApiListResponse) objResponse;
                        if (response3 != null && response3.isSuccessed()) {
                            updateFriendAttachment(url_code);
                        } else if (response3 != null) {
                            showToast(response3.getMsg());
                        }
                        break;
                    case URL_GET_USER_ID:
                        // A successful reply stores the peer's profile in thisUserInfo, which
                        // userSendGiftClick requires.
                        ApiObjResponse<UserModel> objResponse1 = (ApiObjResponse<UserModel>) objResponse;
                        if (objResponse != null) {
                            if (objResponse1.isSuccessed()) {
                                thisUserInfo = objResponse1.getResult();
                                if (thisUserInfo == null) {
                                    return;
                                }
                            } else {
                                showToast("服务器返回失败！");
                            }
                        }
                        break;
                    case URL_GET_MY_WOWO_ID:
                        ApiStringResponse response4 = (ApiStringResponse) objResponse;
                        if (response4 != null && response4.isSuccessed()) {
                            String wowoId = response4.getResult();

                            // Despite sharing an endpoint and parameter with URL_GET_WOWO_ID, this
                            // code does not open a profile. It goes on to load the profile into
                            // thisUserInfo.
                            mWooId = wowoId;

                            GetUserInfo();
                        }
                        break;
                }

            }

            @Override
            public void onFailureCallback(int url_code, int status_code, Exception e) {
                // Any failure only closes the loading dialog; no toast is shown.
                closeLoadingDialog();
            }
        };
    }

    @Override
    public void sendBtnClick(String message) {
        // Text goes through isSendMsg instead of the friend gate, so non-friends can still send
        // text.
        if (!isSendMsg()) {
            return;
        }
        sendMessage(mChatHandler.createTextMessage(message));
    }

    @Override
    public void photoBtnClick() {
        // Non-friends get the tips dialog instead of the picker; camera, audio, rooms and gifts
        // follow the same rule.
        if (isMyFriend) {
            selectImageFromAlbum(this, SELECT_PHOTO);
        } else {
            tipDialog();
        }
    }

    @Override
    public void clickEmojiOrMoreBtn() {
        // Opening the emoji or more panel hides the bottom emoji bar without writing the
        // preference.
        if (mEmojiBottomLinear.getVisibility() == View.VISIBLE) {
            mEmojiBottomLinear.setVisibility(View.GONE);
        }
    }

    private void tipDialog() {
        MsgTipsDialog msgTipsDialog = new MsgTipsDialog(mContext, "添加好友才能使用该功能哦");
        msgTipsDialog.show();
    }

    @Override
    public void createRoomClick() {
        // The dialog title is the peer's name, or an empty string when the session lacks peer
        // info.
        if (isMyFriend) {
            String title = "";
            if (mChatSession != null && mChatSession.getChatInfo() != null)
                title = mChatSession.getChatInfo().getName();
            CreateRoomDialog dialog = new CreateRoomDialog(mContext, mUser, title);
            dialog.show();
        } else {
            tipDialog();
        }
    }

    @Override
    public void userSendGiftClick() {
        if (isMyFriend) {
            // thisUserInfo only exists after the getMyWoWoId → GetUserInfo chain has succeeded;
            // until then a toast is shown.
            if (thisUserInfo != null) {
                GiftSendDialog dialog =
                        new GiftSendDialog(mContext, -999, thisUserInfo,
                                null, null, "56114349");

                dialog.show(mContext.getSupportFragmentManager(), "tag");
            } else {
                showToast("用户信息为空");
            }
        } else {
            tipDialog();
        }
    }

    @Override
    public void createSticker(StickerBean stickerBean) {

        sendStickerMsg(stickerBean);
    }

    private void sendStickerMsg(StickerBean stickerBean) {
        if (!isSendMsg()) {
            return;
        }
        // Stickers pass the same isSendMsg check as text, not the friend gate.
        sendMessage(mChatHandler.createStickerMessage(stickerBean));
    }

    public void sendAddFriendMessage() {
        // The add-friend message is built by the handler and never added to mMsgList.
        IMMessage message = mChatHandler.createAddFriendMessage();
        ///发消息到对方
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        //删除本地的记录
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    protected static void selectImageFromAlbum(Activity activity, int requestCode) {
        // The options reach the picker through the ImagePicker singleton rather than the intent,
        // so they must be set before the activity starts. Here that means multi-select, at most
        // five images and no crop.
        ImagePickerOption option = DefaultImagePickerOption.getInstance()
                .setCrop(false);
        option.setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(true)
                .setSelectMax(5)
                .setShowCamera(true);

        ImagePicker.getInstance().setOption(option);

        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cameraBtnClick() {
        if (isMyFriend) {
            // The shared default option is reconfigured for single selection, which is why
            // onActivityResult reads only the first item.
            ImagePickerOption option = DefaultImagePickerOption.getInstance();
            option.setPickType(ImagePickerOption.PickType.Image)
                    .setShowCamera(true)
                    .setMultiMode(false)
                    .setSelectMax(1)
                    .setCrop(false);
            ImagePicker.getInstance().setOption(option);
            Intent intent = new Intent(ChatActivity.this, ImageTakeActivity.class);
            startActivityForResult(intent, START_CAMERA);
        } else {
            tipDialog();
        }
    }

    @Override
    public void audioRecordFinish(String filePath, long fileDuration) {
        if (isMyFriend) {
            // The recorded file path and duration become an audio message.
            sendMessage(mChatHandler.createAudioMessage(filePath, fileDuration));
        } else {
            tipDialog();
        }
    }

    @Override
    public void audioRecordError(String errorMsg) {
        ToastUtils.showLong("录音出错:" + errorMsg);
    }

    @Override
    public void exLayoutShow() {
        // Scrolls to adapter position size, which is the last message, when the extra panel opens.
        mLayoutManager.scrollToPosition(mMsgList.size());
    }

    /**
     * Relies on resultCallBack having stored mUpdateFriendAttachment and mUpdateFriendMessage. A
     * pass sets state "2", sends a hidden "accept" message and refreshes contacts; a cancel sets
     * state "3". Either way the stored message is saved and the list is redrawn.
     */
    public void updateFriendAttachment(int urlCode) {
        try {
            if (urlCode == URL_GET_PASS_FRIEND_REQUEST) {
                ToastHelper.showToast(mContext, "添加好友");
                mUpdateFriendAttachment.setState("2");
                IMMessage txtMag = mChatHandler.createTextMessage(Constant.FILTER_MSG);
                Map<String, Object> remoteExtension = new HashMap<>();
                remoteExtension.put("accept", "1");
                txtMag.setRemoteExtension(remoteExtension);
                ///发消息到对方
                NIMClient.getService(MsgService.class).sendMessage(txtMag, false);
                //删除本地的记录
                NIMClient.getService(MsgService.class).deleteChattingHistory(txtMag);
                // 刷新通讯录
                EventRefreshFriendList eventRefreshFriendList = new EventRefreshFriendList();
                EventBus.getDefault().post(eventRefreshFriendList);
                // 自己这边也去掉加好友提示，放开好友功能
                initAddFrindTipsLayout();
            } else if (urlCode == URL_GET_CANCEL_FRIEND_REQUEST) {
                ToastHelper.showToast(mContext, "取消添加");
                mUpdateFriendAttachment.setState("3");
            }
            mUpdateFriendMessage.setAttachment(mUpdateFriendAttachment);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(mUpdateFriendMessage);
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(mContext, "更新错误");
        }
    }

    /**
     * Relies on joinUnion having stored the attachment and message. A successful join sets union
     * state "1" and saves it locally.
     */
    public void updateUnionAttachment() {
        try {
            ToastHelper.showToast(mContext, "加入工会成功");

            mUpdateUnionAttachment.setUnionState("1");
            mUpdateUnionMessage.setAttachment(mUpdateUnionAttachment);

            NIMClient.getService(MsgService.class).updateIMMessageStatus(mUpdateUnionMessage);
            mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(mContext, "更新错误");
        }
    }


    /**
     * joinUnion and resultCallBack set these fields and the update methods read them after the
     * server replies. A second call before the reply replaces them.
     */
    private UnionAttachment mUpdateUnionAttachment;
    private IMMessage mUpdateUnionMessage;

    private AddFriendAttachment mUpdateFriendAttachment;
    private IMMessage mUpdateFriendMessage;

    /**
     * Loaded by the URL_GET_USER_ID reply and required by userSendGiftClick.
     */
    UserModel thisUserInfo;

    /**
     * Filled by the URL_GET_WOWO_ID or URL_GET_MY_WOWO_ID reply, and used for the profile, the
     * friend request and GetUserInfo.
     */
    private String mWooId;
    boolean isTask = false ;

    private void SendTask(){
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        params.put("task_type", "6");
        params.put("update_type", "1");
        // The reply to this request is not parsed or handled.
        startHttp("POST", InterfaceAddress.URL_SEND_TASK, params, URL_SEND_TASK);
    }

    private void getWoWoId() {

        // Requests the wowo id for the chat account. The success handler stores it and opens the
        // profile.
        if (mChatSession != null) {
            HashMap<String, String> params = getBaseParams();
            params.put("yunxin_accid", mChatSession.getChatAccount());
            startHttp("POST", InterfaceAddress.URL_GET_WOWO_ID, params, URL_GET_WOWO_ID);
        }
    }

    private void getMyWoWoId() {
        if (mChatSession != null) {
            HashMap<String, String> params = getBaseParams();
            params.put("yunxin_accid", mChatSession.getChatAccount());
            // Same endpoint and parameter as getWoWoId, but the request code sends the reply to
            // GetUserInfo instead of the profile screen.
            startHttp("POST", InterfaceAddress.URL_GET_WOWO_ID, params, URL_GET_MY_WOWO_ID);
        }
    }

    private void GetUserInfo() {
        // Called only after the URL_GET_MY_WOWO_ID reply has set mWooId.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mWooId);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, URL_GET_USER_ID);
    }

    @Override
    public void joinUnion(UnionAttachment unionAttachment, IMMessage message, String wowoId, int finalI) {
        mUpdateUnionAttachment = unionAttachment;
        mUpdateUnionMessage = message;
        // A value of 1 sends the join request, and success runs updateUnionAttachment. Any other
        // value marks the union state "2" locally with no server call.
        if (finalI == 1) {
            HashMap<String, String> params = getBaseParams();
            params.put("wowo_id", wowoId);
            params.put("to_wowo_id", getUser_2().getWowo_id());

            startHttp("POST", InterfaceAddress.URL_JOIN_GONGHUI, params, URL_GET_JOIN_UNION_REQUEST);
        } else {
            mUpdateUnionAttachment.setUnionState("2");
            mUpdateUnionMessage.setAttachment(mUpdateUnionAttachment);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(mUpdateUnionMessage);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultCallBack(AddFriendAttachment addFriendAttachment, IMMessage message, String wowoId, int status) {
        mUpdateFriendAttachment = addFriendAttachment;
        mUpdateFriendMessage = message;
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", getUser_2().getWowo_id());
        // The list hands over the chat's NIM account; the server wants the peer's wowo id
        params.put("to_wowo_id", mWooId);
        params.put("status", status + "");
        // Both branches call the same endpoint with the status value. The request code alone
        // decides whether updateFriendAttachment treats the reply as a pass (status 2) or a
        // cancel.
        if (status == 2) {
            startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_GET_PASS_FRIEND_REQUEST);
        } else {
            startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_GET_CANCEL_FRIEND_REQUEST);
        }
    }
}
