/*
 * Implements a chat input bar that switches between a text box and a hold-to-talk button, and
 * toggles the soft keyboard, an emoji/sticker panel and an extension panel; its click handlers
 * hide the open surface before showing the next. Text, stickers, recorded audio and
 * extension-button taps are handed to the OnInputLayoutListener given to setLayoutListener.
 * Recording is driven by the talk button's touch listener. On the first press it creates the
 * AudioRecorder, and on each press it starts a background thread that posts volume ticks to
 * mHandler for the RecordDialog, while the recorder reports back through IAudioRecordCallback.
 * bindInputLayout must supply the Activity before the user interacts, since recording, toasts and
 * keyboard detection read mActivity.
 */
package com.pellaria.chatroom.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezreal.emojilibrary.EmojiBean;
import com.ezreal.emojilibrary.EmojiUtils;
import com.ezreal.emojilibrary.ExpressLayout;
import com.ezreal.emojilibrary.StickerBean;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.dialog.RecordDialog;
import com.pellaria.chatroom.msg.share.ChatUtils;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.msg_util.SharedPreferencesUtil;
import com.pellaria.chatroom.utils.msg_util.SystemUtils;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * 聊天工具栏布局
 */

public class ChatInputLayout extends RelativeLayout implements IAudioRecordCallback {
    /**
     * Message code the voice thread sends to mHandler; it is the only code the handler acts on.
     */
    private static final int MSG_VOICE_CHANGE = 100005;
    @Bind(R.id.iv_input_type)
    ImageView mIvInputType; // 左边输入类型切换按键
    @Bind(R.id.et_chat_message)
    EditText mEtInput; // 输入框
    @Bind(R.id.msg_nim_audio_record)
    TextView mNimAudioRecordBtn;
    @Bind(R.id.iv_expression)
    ImageView mIvExpress; // 表情面板按键
    @Bind(R.id.iv_more)
    ImageView mIvMore; // 扩展项面板按键
    @Bind(R.id.tv_btn_send)
    TextView mBtnSend; // 发送按钮
    @Bind(R.id.layout_extension)
    RelativeLayout mExtensionLayout; // 扩展项面板布局
    @Bind(R.id.layout_express)
    ExpressLayout mExpressLayout; // 表情选择面板布局
    @Bind(R.id.tv_emoji_send)
    TextView mSendEmojiTv; // 表情选择面板，发送按钮
    private OnInputLayoutListener mLayoutListener; // 消息发送监听
    /**
     * Null until the first press of the talk button; initAudioRecord creates it together with
     * mDialogManager.
     */
    protected AudioRecorder audioMessageHelper;
    private Activity mActivity;
    RecordDialog mDialogManager;
    private InputMethodManager mInputManager; // 软键盘管理类
    /**
     * Read only when initAudioRecord creates the recorder, so changing these two after the first
     * press of the talk button has no effect.
     */
    public RecordType audioRecordType = RecordType.AAC;
    public int audioRecordMaxTime = 120;
    private boolean started = false;// 是否已经录音开始
    private boolean touched = true;// 是否已经触摸
    private boolean cancelled = false;// 是否已经取消录音
    /**
     * Volatile because the voice-level thread polls it while the touch handler on the UI thread
     * sets and clears it.
     */
    private volatile boolean isRecording = false;
    /**
     * Holds the newest voice-level thread; an older thread sees that it no longer matches and
     * leaves its loop.
     */
    private volatile Thread mVoiceThread;
    /**
     * Milliseconds the voice thread counts in 100 ms steps, reset to 0 on each press and when
     * recording ends.
     */
    private long mRecordTime;
    // 录音期间每100毫秒通知Handler刷新音量
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        // This runs on a background thread started for each press. It ticks every 100 ms until
        // onEndAudioRecord clears isRecording or a later press starts a newer thread, and it only
        // posts a message so that the dialog is updated on the UI thread.
        @Override
        public void run() {
            while (isRecording && Thread.currentThread() == mVoiceThread) {
                try {
                    Thread.sleep(100);
                    mRecordTime += 100;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChatInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, inflate returns this layout, so the bind call below fills
        // this view's own fields from its children.
        View v = LayoutInflater.from(context).inflate(R.layout.msg_layout_chat_input, this, true);
        ButterKnife.bind(v);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both init methods use bound views, so they must come after ButterKnife.bind.
        initAudioListener();
        initListener();
    }

    /**
     * Builds the recorder and the record dialog once. It passes mActivity, so bindInputLayout must
     * already have run.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(mActivity, audioRecordType, audioRecordMaxTime, this);
            mDialogManager = new RecordDialog(getContext());
        }
    }

    // 开始录音
    private void onStartAudioRecord() {
        // A non-empty ROOM_INFO preference blocks recording. The toast is shown and isRecording is
        // cleared, so the touch handler returns before it shows the dialog or starts the voice
        // thread.
        String room = (String) SharedPreferencesUtils.getParam(mActivity, "ROOM_INFO", "");
        if (!TextUtils.isEmpty(room)) {
            ToastHelper.showToast(mActivity, "正在房间中，无法发语音");
            isRecording = false;
            return;
        }

        // Keeps the screen on while recording; onEndAudioRecord clears the same flag.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }


    /**
     * Created during field initialisation in the constructor, so it handles messages on the thread
     * that builds the view. That lets the voice thread update the dialog there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_VOICE_CHANGE:
                    // Seven levels: getVoiceLevel maps amplitudes 0 to 32767 onto 1 to 7.
                    mDialogManager.updateVoiceLevel(getVoiceLevel(7));
                    break;
            }
        }
    };

    /**
     * 得到音量单位
     */
    public int getVoiceLevel(int maxLevel) {
        // 麦克风所获取的录音数值作为上限 ， 实际音量大小相对于这个值的比例作为下限
        int voiceLevel;
        try {
            // Scales the peak amplitude to 0..maxLevel-1 with integer division and then adds 1.
            // With maxLevel 7, amplitude 16384 gives 7*16384/32768 = 3, returned as 4; 32767 gives
            // 6, returned as 7; 0 returns 1.
            voiceLevel = maxLevel * audioMessageHelper.getCurrentRecordMaxAmplitude() / 32768;
        } catch (Exception e) {
            // Any failure while reading the amplitude shows the lowest level, and the dialog
            // update goes on.
            return 1;
        }
        return voiceLevel + 1;
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initAudioListener() {

        // A press starts a recording, and a release or cancel ends it, discarded if the finger
        // left the button area. Moves only track the cancel state.
        mNimAudioRecordBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    isRecording = true;
                    mRecordTime = 0;
                    initAudioRecord();
                    onStartAudioRecord();
                    // onStartAudioRecord clears isRecording when recording is blocked, and then no
                    // dialog or thread is started.
                    if (!isRecording) {
                        return false;
                    }
                    mDialogManager.showDialogRecord();
                    // A new thread is made for each press. Storing it in mVoiceThread makes any
                    // thread left from an earlier press stop at its next check.
                    mVoiceThread = new Thread(mGetVoiceLevelRunnable);
                    mVoiceThread.start();
                } else if (isRecording && (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP)) {
                    // touched is cleared first, so an onRecordStart that arrives after release
                    // leaves the button label alone.
                    touched = false;
                    // The release position decides whether the take is kept or discarded.
                    onEndAudioRecord(isCancelled(v, event));
                    mDialogManager.dismissDialog();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                // The event is never consumed, so the button's own touch handling still runs.
                return false;

            }
        });
        // Setting a long-click listener makes the view long-clickable, so its own touch handling
        // claims the gesture and MOVE and UP events keep reaching the touch listener above.
        // Returning false leaves the long click unhandled.
        mNimAudioRecordBtn.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }


    /**
     * 取消录音
     *
     * @param cancel 是否取消
     */
    private void cancelAudioRecord(boolean cancel) {
        // Tracks the cancel state only once onRecordStart has set started; a repeated value is
        // ignored.
        if (!started) {
            return;
        }

        if (this.cancelled == cancel) {
            return;
        }

        this.cancelled = cancel;
    }

    private static boolean isCancelled(View view, MotionEvent event) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // Counts as cancelled when the finger is left or right of the button's on-screen span, or
        // more than 40 pixels above its top; anywhere below still counts as inside. Example: for a
        // button at x 100 with width 200, a raw x of 350 cancels.
        return (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40);
    }


    /**
     * 录音结束
     *
     * @param cancel 是否取消
     */
    private void onEndAudioRecord(boolean cancel) {
        // Resets the press state before handing the take to the recorder; cancel tells
        // completeRecord whether to discard it.
        started = false;
        isRecording = false;
        mRecordTime = 0;
        // setFlags with value 0 and the keep-screen-on mask clears only that flag.
        mActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        // Restores the idle label that onRecordStart replaced.
        mNimAudioRecordBtn.setText("按住 说话");
        mNimAudioRecordBtn.setTextColor(Color.parseColor("#ff141414"));
    }

    /**
     * Must be called before the bar is used. It supplies the Activity used for recording, toasts,
     * dp conversion and keyboard-height checks.
     */
    public void bindInputLayout(Activity activity, View bottomView) {
        mActivity = activity;
        SharedPreferencesUtil.getIntSharedPreferences(mActivity, "OPTION_TABLE", "OPTION_KEYBOARD_HEIGHT");
    }

    private void initListener() {
        mEtInput.setOnTouchListener(new MyOnTouchListener());

        // 输入框内容变化监听
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so text made only of spaces still shows the more button
                // instead of send.
                String content = s.toString().trim();
                if (content.length() > 0) {
                    mIvMore.setVisibility(GONE);
                    mBtnSend.setVisibility(VISIBLE);
                    // The emoji button's right margin follows the visible right-hand button: 56 dp
                    // beside send, 47 dp beside more.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvExpress.getLayoutParams();
                    params.rightMargin = ChatUtils.dip2px(mActivity, 56);
                } else {
                    mIvMore.setVisibility(VISIBLE);
                    mBtnSend.setVisibility(GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvExpress.getLayoutParams();
                    params.rightMargin = ChatUtils.dip2px(mActivity, 47);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 表情面板 监听
        mExpressLayout.setOnExpressSelListener(new ExpressLayout.OnExpressSelListener() {
            @Override
            public void onEmojiSelect(EmojiBean emoji) {
                // Inserts the emoji's name at the cursor, renders the whole text again as emoji
                // spans, then puts the cursor after the insert. Example: with the cursor at 2 and
                // a 4-character name, the cursor ends at 6.
                int curIndex = mEtInput.getSelectionStart();
                StringBuilder tmp = new StringBuilder(mEtInput.getText().toString());
                tmp.insert(curIndex, emoji.getEmojiName());
                SpannableString spannableString = EmojiUtils.text2Emoji(getContext(), tmp.toString(), mEtInput.getTextSize());
                mEtInput.setText(spannableString);
                mEtInput.setSelection(curIndex + emoji.getEmojiName().length());
            }

            @Override
            public void onEmojiDelete() {
                // Sends a delete key press, so the EditText removes what is before the cursor just
                // as typing would.
                mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        mExpressLayout.setOnChartletSelListener(new ExpressLayout.OnExpressChartletListener() {
            @Override
            public void onChartletSelect(StickerBean stickerBean) {
                // Stickers skip the text box and go straight to the listener, so one must be set.
                mLayoutListener.createSticker(stickerBean);
            }
        });
        // 表情面板 发送按钮点击监听
        mSendEmojiTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtInput.getText().toString();
                // Unlike the text watcher, this check does not trim, so text made only of spaces
                // is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToast(mActivity, "请输入发送内容");
                    return;
                }

                // The content was read before clearing. Clearing also runs the text watcher, which
                // swaps send back to more.
                mEtInput.getText().clear();
                if (mLayoutListener != null) {
                    mLayoutListener.sendBtnClick(content);
                }
            }
        });
    }

    // 布局高度变大时通知监听
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A shrinking height, as when a panel closes, is not reported.
        if (h > oldh) {
            if (mLayoutListener != null) {
                mLayoutListener.exLayoutShow();
            }
        }
    }

    // 切换语音 / 键盘按键 点击事件
    @OnClick(R.id.iv_input_type)
    public void clickInputTypeBtn() {
        // Only the first open surface, checked in the order keyboard, extension panel, emoji
        // panel, is closed before the mode switch below.
        if (isSoftInputShow()) {
            // 显示输入管理面板，此时隐藏
            hideSoftInput();
        } else if (mExtensionLayout.isShown()) {
            // 显示附加功能面板，此时隐藏
            mExtensionLayout.setVisibility(GONE);
        } else if (mExpressLayout.isShown()) {
            // 显示表情面板，此时隐藏
            mExpressLayout.setVisibility(GONE);
            // 更新表情按钮样式
            mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_emoticon);

        }

        // Toggles voice mode: the EditText and the talk button swap visibility, and the icon shows
        // the mode that the next click would switch to.
        if (mEtInput.isShown()) {
            mEtInput.setVisibility(GONE);
            mNimAudioRecordBtn.setVisibility(VISIBLE);
            mIvInputType.setImageResource(R.drawable.msg_ic_news_chat_keyboard);
        } else {
            mNimAudioRecordBtn.setVisibility(GONE);
            mEtInput.setVisibility(VISIBLE);
            mIvInputType.setImageResource(R.drawable.msg_ic_news_chat_microphone);
            showSoftInput();
        }

    }

    // 更多按钮点击事件
    @OnClick(R.id.iv_more)
    public void clickMoreBtn() {

        // Requires a listener from setLayoutListener; it is told before any panel changes.
        mLayoutListener.clickEmojiOrMoreBtn();
        // If the keyboard or the emoji panel is open, it is replaced by the extension panel. If
        // neither is open, the extension panel toggles, and closing it brings the keyboard back.
        if (isSoftInputShow()) {
            hideSoftInput();
            mExpressLayout.setVisibility(GONE);
            mExtensionLayout.setVisibility(VISIBLE);
        } else if (mExpressLayout.isShown()) {
            mExpressLayout.setVisibility(GONE);
            mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_emoticon);
            mExtensionLayout.setVisibility(VISIBLE);
        } else {
            if (mExtensionLayout.isShown()) {
                mExtensionLayout.setVisibility(GONE);
                showSoftInput();
            } else {
                mExtensionLayout.setVisibility(VISIBLE);
            }
        }
    }

    // 表情按钮点击事件
    @OnClick(R.id.iv_expression)
    public void clickExpressBtn() {
        // Requires a listener from setLayoutListener, which is notified first, as in clickMoreBtn.
        mLayoutListener.clickEmojiOrMoreBtn();
        // Leaves voice mode first, so the EditText is visible for emoji input.
        if (mNimAudioRecordBtn.isShown()) {
            mNimAudioRecordBtn.setVisibility(GONE);
            mIvInputType.setImageResource(R.drawable.msg_ic_news_chat_microphone);
            mEtInput.setVisibility(VISIBLE);
        }
        // 控制扩展功能面板
        if (mExtensionLayout.isShown()) {
            // An open extension panel is swapped for the emoji panel with no keyboard step.
            mExtensionLayout.setVisibility(GONE);
            mExpressLayout.setVisibility(VISIBLE);
        } else {
            // An already visible emoji panel is closed and the keyboard shown. When the keyboard
            // is up, it is hidden first and the panel appears after delayShow's 100 ms wait.
            if (!mExpressLayout.isShown()) {
                if (isSoftInputShow()) {
                    hideSoftInput();
                    delayShow();
                } else {
                    mExpressLayout.setVisibility(VISIBLE);
                    mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_keyboard);
                }
            } else {
                mExpressLayout.setVisibility(GONE);
                mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_emoticon);
                showSoftInput();
            }
        }
    }

    // 软键盘收起后再显示表情面板
    private void delayShow(){
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExpressLayout.setVisibility(VISIBLE);
                mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_keyboard);
            }
        },100);
    }


    /**
     * Every press on the text box ends in showSoftInput; any open panel is closed first.
     */
    private class MyOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 如果表情面板显示，此时显示软键盘
                if (mExpressLayout.isShown()) {
                    mExpressLayout.setVisibility(GONE);
                    mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_emoticon);

                    showSoftInput();
                } else if (mExtensionLayout.isShown()) {
                    mExtensionLayout.setVisibility(GONE);
                    showSoftInput();
                } else {
                    showSoftInput();
                }
                // ACTION_DOWN is not consumed, so the EditText still handles the press. Focus and
                // the keyboard also come from showSoftInput.
                return false;
            }
            return false;
        }
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // started marks that the recorder has really begun, and cancelAudioRecord and onRecordFail
        // check it. The label changes only while the finger is still down.
        started = true;
        if (!touched) {
            return;
        }
        mNimAudioRecordBtn.setText("松开 结束");
        mNimAudioRecordBtn.setTextColor(Color.parseColor("#141414"));
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Passes the file path and the length the recorder reported to the listener, which must be
        // set.
        mLayoutListener.audioRecordFinish(audioFile.getPath().toString(), audioLength);
    }

    @Override
    public void onRecordFail() {
        // Shows no toast for a failure before the recording started or after onEndAudioRecord
        // reset started.
        if(started) {
            ToastHelper.showToast(mActivity, "录音失败，请重试");
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {

    }


    // 发送文本按钮点击事件
    @OnClick(R.id.tv_btn_send)
    public void sendTextMessage() {
        // There is no emptiness check here, because the text watcher shows this button only while
        // the trimmed text is not empty. The text is read before clearing, and clearing swaps the
        // buttons back.
        String content = mEtInput.getText().toString();
        mEtInput.getText().clear();
        if (mLayoutListener != null) {
            mLayoutListener.sendBtnClick(content);
        }
    }

    // 选择相册
    @OnClick(R.id.iv_btn_album)
    public void selectPhoto() {
        if (mLayoutListener != null) {
            mLayoutListener.photoBtnClick();
        }
    }

    // 选择拍照
    @OnClick(R.id.iv_btn_photograph)
    public void startCamera() {
        if (mLayoutListener != null) {
            mLayoutListener.cameraBtnClick();
        }
    }

    // 创建房间
    @OnClick(R.id.iv_btn_createroom)
    public void createRoom() {
        if (mLayoutListener != null) {
            mLayoutListener.createRoomClick();
        }
    }

    // 赠送礼物
    @OnClick(R.id.iv_btn_gift)
    public void userSendGift() {
        if (mLayoutListener != null) {
            mLayoutListener.userSendGiftClick();
        }
    }

    // 显示软件盘
    private void showSoftInput() {
        // Focus is requested at once, but the keyboard call is posted, so it runs after the
        // current event has been handled.
        mEtInput.requestFocus();
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtInput, 0);
            }
        });
    }

    // 隐藏软键盘
    private void hideSoftInput() {
        // Uses the EditText's window token; flags 0 do not limit hiding to a keyboard that was
        // shown implicitly.
        mInputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    // 返回软键盘是否显示
    public boolean isSoftInputShow() {
        // The keyboard counts as shown whenever SystemUtils reports a non-zero keyboard height for
        // mActivity.
        return SystemUtils.getKeyBoardHeight(mActivity) != 0;
    }

    public void setLayoutListener(OnInputLayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }
    /**
     * Closes the keyboard and both panels and resets the emoji icon. The text or voice mode stays
     * as it is.
     */
    public void hideOverView(){
        if (isSoftInputShow()) {
            hideSoftInput();
        }

        if(mExpressLayout.isShown()){
            mExpressLayout.setVisibility(GONE);
            mIvExpress.setImageResource(R.drawable.msg_ic_news_chat_emoticon);
        }
        if(mExtensionLayout.isShown()) {
            mExtensionLayout.setVisibility(GONE);
        }
    }
    /**
     * Hides the keyboard without checking whether it is shown and without touching the panels.
     */
    public void exitSoftInput(){
        hideSoftInput();
    }
    /**
     * Callbacks to the screen that hosts the bar. Text send and extension-button callbacks are
     * skipped when no listener is set, but stickers, the more and emoji buttons and finished
     * recordings call it directly, so those paths need a listener.
     */
    public interface OnInputLayoutListener {
        void sendBtnClick(String content); // 发送文本button事件回调

        void audioRecordFinish(String audioFilePath, long audioLength); // 发送语音回调

        void audioRecordError(String errorInfo); // 语音录制失败回调

        void photoBtnClick(); // 相册button事件回调

        void cameraBtnClick(); // 拍照button事件回调

        void createRoomClick(); // 创建房间时回调

        void userSendGiftClick(); // 赠送礼物回调

        void exLayoutShow();// 显示底部 LayoutGroup

        void clickEmojiOrMoreBtn();// 点击表情或更多按钮时回调

        /**
         * Receives a sticker chosen in the emoji panel.
         */
        void createSticker(StickerBean sticker);

    }

}
