/*
 * Turns a list of chat Message objects into RecyclerView rows, picking one layout per row from the
 * message's direction and content type. getItemViewType sends each message through getMsgViewType
 * to an internal code, 1xx for received and 2xx for sent. getViewLayoutId then turns that code
 * into a layout resource id, and onCreateViewHolder inflates that id directly. onBindViewHolder
 * either formats a timestamp row, for messages whose target id is null, or calls bindMsgView,
 * which fills in the avatar, the retry state and the type-specific content and wires clicks to the
 * item listener and the chat event callback. Voice playback goes through a single MediaPlayer that
 * the adapter holds.
 */
package com.pellaria.chatroom.msg.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.ezreal.emojilibrary.EmojiUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.holder.RViewHolder;
import com.pellaria.chatroom.msg.inter.JgChatEventCallBack;
import com.pellaria.chatroom.msg.inter.OnItemJgClickListener;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.msg.share.BitmapDecoder;
import com.pellaria.chatroom.msg.share.ChatUtils;
import com.pellaria.chatroom.msg.share.ImageUtil;
import com.pellaria.chatroom.msg.share.ImageUtils;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.msg.view.ExpandImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JgMessageListAdapter extends  RecyclerView.Adapter<RViewHolder> {
    /**
     * Each received (left) code is 100 plus a kind index, and its sent (right) counterpart is the
     * same index plus 200, so the pairs differ by exactly 100 (text 100/200 … tips 110/210).
     */
    private static final int MSG_TEXT_L = 100;         // 左侧 普通文本
    private static final int MSG_IMG_L = 101;          // 左侧 图片
    private static final int MSG_AUDIO_L = 102;        // 左侧 音频
    private static final int MSG_VIDEO_L = 103;        // 左侧 视频
    private static final int MSG_LOC_L = 104;          // 左侧 位置分享
    private static final int MSG_CREATE_ROOM_L = 105;  // 左侧 创建房间消息
    private static final int ADD_FRIEND_L = 106;       // 左侧  添加好友消息
    private static final int DECORATE_L = 107;         // 左侧 装饰消息
    private static final int STICKER_L = 108;         // 左侧 贴图消息
    private static final int UNION_L = 109;         // 左侧 结社进度通知横条文本灰色背景
    private static final int TIPS_L = 110;         // 左侧  被添加为好友后消息

    private static final int MSG_TEXT_R = 200;         // 右侧 普通文本
    private static final int MSG_IMG_R = 201;          // 右侧 图片
    private static final int MSG_AUDIO_R = 202;        // 右侧 音频
    private static final int MSG_VIDEO_R = 203;        // 右侧 视频
    private static final int MSG_LOC_R = 204;          // 右侧 位置分享
    private static final int MSG_CREATE_ROOM_R = 205;          //右侧 创建房间
    private static final int ADD_FRIEND_R = 206;       // 右侧  添加好友消息
    private static final int DECORATE_R = 207;         // 右侧 装饰消息
    private static final int STICKER_R = 208;         // 右侧 贴图消息
    private static final int UNION_R = 209;         // 右侧 结社进度通知横条文本灰色背景
    private static final int TIPS_R = 210;         // 右侧 提示消息

    /**
     * Held as BaseActivity rather than a plain Context because bindMsgView reads the current
     * user's icon through getUser_2().
     */
    private BaseActivity mContext;
    private LayoutInflater mInflater;
    private ChatUtils mChatUtils;
    /**
     * The caller's list is stored by reference, so the caller's changes show up here after the
     * caller calls a notify method.
     */
    private List<Message> mMessageList;
    private OnItemJgClickListener mItemClickListener;
    private SimpleDateFormat mDateFormat;
    private JgChatEventCallBack mChatEventCallBack;
    /**
     * When true, every friend-request row is drawn as already approved, whatever friendState the
     * message carries.
     */
    private boolean mIsFriend;
    /**
     * The date pattern gives 24-hour times to the minute, and the formatter is built once and
     * reused by every timestamp row.
     */
    public JgMessageListAdapter(BaseActivity context, List<Message> messageList,JgChatEventCallBack chatEventCallBack,boolean isFriend) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mChatUtils = new ChatUtils(mContext);
        this.mMessageList=messageList;
        this.mChatEventCallBack=chatEventCallBack;
        mDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.mIsFriend=isFriend;
    }

    /**
     * The value returned is a layout resource id rather than a small index, which lets
     * onCreateViewHolder inflate viewType as-is. Adapter position p reads message p-1, and a
     * message with a null target id is treated as a time separator row.
     */
    @Override
    public int getItemViewType(int position) {  // 每一个消息布局类型 对应一个id和item布局
        if(mMessageList.get(position-1).getTargetID()==null){
            return R.layout.msg_item_msg_list_time;
        }
        return getViewLayoutId(getMsgViewType(mMessageList.get(position-1).getDirect(),mMessageList.get(position-1).getContentType(),mMessageList.get(position-1)),mMessageList.get(position-1));
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still gives the root the parent's layout params.
        View view = mInflater.inflate(viewType, parent,false);
        return new RViewHolder(mContext,view);
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        // Uses the same null-target test as getItemViewType, so the binding branch always matches
        // the layout that was inflated for this position.
        if(mMessageList.get(position-1).getTargetID()==null){
            holder.setText(R.id.tv_msg_time,mDateFormat.format(new Date(mMessageList.get(position-1).getCreateTime())));
        }else {
            bindMsgView(holder,mMessageList.get(position-1));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the number of messages; no extra rows are added for headers or
        // footers.
        return mMessageList.size();
    }

    /**
     * 根据uid获取用户的头像
     * @param defaultPic
     * @param uid
     * @return
     */
    private String getHeadIcon(String defaultPic, String uid) {
        // Returns the avatar from the account map keyed by uid. It falls back to defaultPic when
        // the map is null, uid is empty, the uid has no entry, or the entry's avatar is empty.
        if (NimUserHandler.getInstance().getAccoutMap() != null && !TextUtils.isEmpty(uid)) {
            NimUserInfo userInfo = NimUserHandler.getInstance().getAccoutMap().get(uid);
            if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getAvatar())){
                return userInfo.getAvatar();
            }
        }

        return defaultPic;
    }

    /**
     * 装载item数据
     */
    private void bindMsgView(RViewHolder holder, final Message message) {
        ImageView headIconImageView = holder.getImageView(R.id.iv_head_picture);
        // The target info is cast to UserInfo here, but it is only read on the receive branch,
        // where its user_icon extra supplies the avatar.
        UserInfo targetInfo= (UserInfo) message.getTargetInfo();
        // Sent rows use the logged-in user's icon from the activity, and received rows use the
        // sender's icon. The same view is reloaded on every bind, so a recycled row never keeps
        // the previous avatar.
        if (message.getDirect()== MessageDirect.send){
            String icon_url = mContext.getUser_2().getIcon_url();
            ImageUtils.loadCircleImage(mContext,icon_url,headIconImageView);
        }else {
            String user_icon = targetInfo.getExtra("user_icon");
            ImageUtils.loadCircleImage(mContext, user_icon, headIconImageView);
            // Binding a received row marks it read as a side effect; the callback does nothing
            // with the result code.
            message.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }

        // Runs for every row, so every item layout is expected to contain the progress_status view
        // that it hides.
        updateMsgState(holder,message);
        // The type is computed again from the message. It matches getItemViewType for the same
        // message, so the ids looked up below exist in the inflated layout.
        switch (getMsgViewType(message.getDirect(),message.getContentType(),message)) {
            case MSG_TEXT_L:   // 添加 文本逻辑
            case MSG_TEXT_R:
                // Text, image, audio and sticker rows show the retry icon and wire it to resend;
                // the other kinds leave it untouched.
                updateRetryState(holder,message);
                setRetryListener(holder,message);
                TextView chatMsgTextView = holder.getTextView(R.id.tv_chat_msg);
                TextContent textContent = (TextContent) message.getContent();
                String content = textContent.getText();
                //使用自定义表情库解析
                chatMsgTextView.setText(EmojiUtils.text2Emoji(mContext, content, chatMsgTextView.getTextSize()));
                chatMsgTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // Long press is forwarded to the item listener. Returning false leaves the event
                // unconsumed, so the view's default long-click handling still runs.
                chatMsgTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onLongPressClick(holder,message);
                        }
                        return false;
                    }
                });
                break;
            case MSG_IMG_L:  //添加图片 逻辑
            case MSG_IMG_R:
                updateRetryState(holder,message);
                setRetryListener(holder,message);
                ImageContent imageContent = (ImageContent) message.getContent();
                // The link is checked first, so a remote img_link wins over the local thumbnail.
                // If both are empty, the default image is shown.
                String extrastr= imageContent.getStringExtra("jiguang");

                String localThumbnailPath = imageContent.getLocalThumbnailPath();
                String img_link = imageContent.getImg_link();
                // The cast requires the iv_msg_img view in both image layouts to be an
                // ExpandImageView.
                ExpandImageView messageImageView = (ExpandImageView) holder.getImageView(R.id.iv_msg_img);
                if (!TextUtils.isEmpty(img_link)) {
                    loadThumbnailImage(message,img_link,messageImageView,"");
                } else if (!TextUtils.isEmpty(localThumbnailPath)) {
                    loadThumbnailImage(message,localThumbnailPath,messageImageView,"");
                } else {
                    messageImageView.loadAsResource(R.drawable.msg_nim_image_default, maskBg());
                }
                // A tap on the picture is only forwarded; opening or enlarging the image is up to
                // the item listener.
                messageImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });
                break;
            case MSG_AUDIO_L: // 添加音频 逻辑
            case MSG_AUDIO_R:
                updateRetryState(holder,message);
                setRetryListener(holder,message);
                VoiceContent content2 = (VoiceContent) message.getContent();
                MessageDirect direct = message.getDirect();
                // The duration is shown with an apostrophe suffix, so a duration of 12 is rendered
                // as "12'".
                final int duration = content2.getDuration();
                holder.setText(R.id.tv_audio_time,duration+"'");
                FrameLayout flAudio = holder.getFrameLayout(R.id.layout_audio_msg);
                // ChatUtils sizes the bubble from the duration, so longer clips get wider bubbles.
                mChatUtils.setAudioLayoutWidth(flAudio,duration);
                // Only the icon for the row's own side exists in its layout, so the type picks
                // which id to look up. Setting the static icon on each bind clears any state left
                // by a recycled view.
                if (getMsgViewType(message.getDirect(),message.getContentType(),message) == MSG_AUDIO_L) {
                    holder.getImageView(R.id.iv_audio_sound_left).setBackgroundResource(R.drawable.msg_left_voice3);
                } else if (getMsgViewType(message.getDirect(),message.getContentType(),message) == MSG_AUDIO_R) {
                    holder.getImageView(R.id.iv_audio_sound_right).setBackgroundResource(R.drawable.msg_right_voice3);
                }
                // Playback starts before the listener is told, so the listener sees the tap after
                // the player has been reset and loaded.
                holder.getFrameLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //语音播放
                        playVoice(holder,message);
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });
                break;
            case MSG_VIDEO_L: // 添加视频 逻辑
            // Video and location rows get their own layouts, but nothing is bound into them here.
            case MSG_VIDEO_R:
                break;
            case MSG_LOC_L:   // 添加位置分享 逻辑
            case MSG_LOC_R:
                break;
            case MSG_CREATE_ROOM_L: //创建房间消息
            case MSG_CREATE_ROOM_R:
                // Room rows read roomId, roomName and roomIcon from the custom string map; a
                // missing key yields null, which is passed straight to the text and image loaders.
                Map<String, String> allStringValues1 = ((CustomContent)message.getContent()).getAllStringValues();
                final String roomId=allStringValues1.get("roomId");
                String roomName=allStringValues1.get("roomName");
                String roomIcon=allStringValues1.get("roomIcon");
                holder.setText(R.id.room_title_tv_id,roomName);
                ImageView roomIconIv= holder.getImageView(R.id.room_icon_iv_id);
                // The trailing 5 is the corner rounding passed to ImageUtils.
                ImageUtils.loadRoundImage(mContext,roomIcon,roomIconIv,5);
                // roomId is captured as final so the click handler keeps the id of the message
                // bound at that moment, even after the holder is recycled.
                holder.getReltiveLayout(R.id.goto_room_rl_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastHelper.showToast(mContext,"进入房间");
                        mChatEventCallBack.enterRoom(roomId);
                    }
                });
                break;
            case ADD_FRIEND_L: //单聊添加好友 申请、同意
            case ADD_FRIEND_R:
                // A new, empty attachment is created on each bind and handed to the callback
                // together with the message and target id.
                AddFriendAttachment addFriendAttachment = new AddFriendAttachment();
                String friendStatus = ""; //0代表普通消息 1代表申请好友 2 代表同意好友关系 3 代表拒绝
                Map<String, String> allStringValues2 = ((CustomContent)message.getContent()).getAllStringValues();
                // Without a friendState key the status stays the empty string, which takes the
                // final else branch and shows the accept/decline buttons.
                if(allStringValues2.containsKey("friendState")){
                    friendStatus= allStringValues2.get("friendState");
                }
                // mIsFriend wins over the message's own state: a stored "3" still shows as
                // approved once the users are friends.
                if(mIsFriend){
                    friendStatus="2";
                }
                RelativeLayout addFriendRelativeLayout=holder.getReltiveLayout(R.id.add_friend_rl_id); //添加好友布局
                RelativeLayout cancelFriendRelativeLayout=holder.getReltiveLayout(R.id.cancel_friend_rl_id); //取消好友布局

                RelativeLayout resultRelativeLayout=holder.getReltiveLayout(R.id.result_rl_id); //好友同意/拒绝布局
                LinearLayout linearLayout=holder.getLinearLayout(R.id.add_friend_liear_id); //是否成为好友布局
                TextView resultTextView=holder.getTextView(R.id.result_tv_id); //是否成为好友
                // The status is null only when the map holds an explicit null for friendState.
                // Then no visibility is set and no listeners are attached.
                if(friendStatus!=null){
                    // Example: "2" shows the result row with the approved text, "3" shows the
                    // result row with the declined text, and "1" or "" hide the result row and
                    // show the buttons.
                    if("2".equals(friendStatus)){
                        resultRelativeLayout.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        resultTextView.setText("已通过");
                    }else if("3".equals(friendStatus)){
                        resultRelativeLayout.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        resultTextView.setText("已拒绝");
                    }else {
                        resultRelativeLayout.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    // Accept reports code 2 and decline reports code 3, the same values that
                    // friendState uses for approved and declined.
                    addFriendRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mChatEventCallBack.resultCallBack(addFriendAttachment,message,message.getTargetID(),2);
                        }
                    });
                    cancelFriendRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mChatEventCallBack.resultCallBack(addFriendAttachment,message,message.getTargetID(),3);
                        }
                    });
                    // 自己发出的申请没有同意/拒绝，只显示对方的结果
                    if (getMsgViewType(message.getDirect(), message.getContentType(), message) == ADD_FRIEND_R) {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case DECORATE_L: // 装饰 逻辑
            case DECORATE_R:
                break;
            case STICKER_L: // 添加贴图 逻辑
            case STICKER_R:
                updateRetryState(holder,message);
                setRetryListener(holder,message);
                // A sticker loads only when both stickerCategory and stickerName are present and
                // non-empty; otherwise the image view is not given a new source.
                Map<String, String> allStringValues = ((CustomContent)message.getContent()).getAllStringValues();
                ImageView imageView=holder.getImageView(R.id.sticker_iv_id);
                if(allStringValues.containsKey("stickerCategory")&&allStringValues.containsKey("stickerName")){
                    String stickerCategory= (String) allStringValues.get("stickerCategory");
                    String stickerName=(String) allStringValues.get("stickerName");
                    if(!TextUtils.isEmpty(stickerCategory)&&!TextUtils.isEmpty(stickerName)){
                        String assetUri = getStickerUri(stickerCategory, stickerName);
                        ImageUtils.loadImage(mContext,assetUri,imageView);
                    }
                }
                break;
            case UNION_L:  // 添加结社进度通知灰色背景
            case UNION_R:
                break;
            case TIPS_L:
            case TIPS_R:
                break;
            // Type 0, which getMsgViewType returns for unsupported content, binds nothing beyond
            // the avatar and the hidden progress view.
            default:
                break;
        }
    }

    /**
     * 播放语音消息
     * @param holder
     * @param message
     */
    public void playVoice(RViewHolder holder,Message message){
        try{
            // reset returns the player to idle, which setDataSource requires, and stops any clip
            // that is still playing.
            mp.reset();
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            // A missing or unreadable local path throws here, which sends control to the download
            // branch in the catch.
            mFIS = new FileInputStream(voiceContent.getLocalPath());
            mFD = mFIS.getFD();
            mp.setDataSource(mFD);
            // mIsEarPhoneOn picks the voice-call stream; otherwise playback uses the music stream.
            // This must be set before prepare.
            if (mIsEarPhoneOn) {
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // prepare is synchronous, so the player is already prepared when the listener below is
            // attached.
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // After a clip ends the player is reset to idle, ready for the next setDataSource.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mSetData = false;
                }
            });

        }catch(Exception e){
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            // The download callback body is empty, so the finished download does not start
            // playback; a later tap plays the downloaded file.
            voiceContent.downloadVoiceFile(message, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {

                }
            });
        }finally {
            // The stream can be closed after setDataSource(FileDescriptor) returns, because
            // MediaPlayer does not rely on the caller keeping that descriptor open.
            if (mFIS != null) {
                try {
                    mFIS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One player is shared by all rows for the adapter's lifetime, so only one voice clip plays at
     * a time.
     */
    private final MediaPlayer mp = new MediaPlayer();
    private boolean mIsEarPhoneOn;
    private boolean mSetData = false;
    /**
     * The stream is kept in a field so that the finally block in playVoice can reach it.
     */
    private FileInputStream mFIS;
    private FileDescriptor mFD;

    /**
     * 更新消息状态（是否成功发送）
     */
    public void updateMsgState(RViewHolder holder,final Message message) {
        holder.setVisible(R.id.progress_status,false);
    }

    /**
     * 首先更新
     * 消息发送不成功
     * @param holder
     * @param message
     */
    private void updateRetryState(RViewHolder holder, final Message message) {
        // Both branches set visibility explicitly, so a recycled row that once showed a failed
        // send does not keep the retry icon.
        if(message.getStatus()== MessageStatus.send_fail){
            holder.setVisible(R.id.retry_iv_id,true);
        }else {
            holder.setVisible(R.id.retry_iv_id,false);
        }
    }

    /**
     * A new listener replaces any earlier one on each bind, so the retry icon always acts on the
     * message currently bound.
     */
    private void setRetryListener(RViewHolder holder,final Message message) {
        holder.getImageView(R.id.retry_iv_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendMessage(message);
            }
        });
    }

    /**
     * 设置发送完成回调并刷新列表
     */
    private void resendMessage(final Message message) {
                        message.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                        notifyDataSetChanged();
    }

    /**
     * 获取 贴图 uri
     *
     * @param categoryName 贴图类型文件夹名字 App 首页展示出来的贴图分类的文件夹名字
     * @param stickerName  贴图的名字
     * @return
     */
    private String getStickerUri(String categoryName, String stickerName) {
        String path = "collect/" + categoryName + "/"+ (stickerName.contains(".png")?stickerName:stickerName+".png");
        return "file:///android_asset/"+path;
    }

    /**
     * Only messages whose attachment is a FileAttachment are downloaded; a null attachment or any
     * other type returns at once. The download passes true as the second argument.
     */
    protected void downloadAttachment(IMMessage messageObj) {
        if(messageObj.getAttachment() == null || !(messageObj
                .getAttachment() instanceof FileAttachment)) {
            return;
        }

        NIMClient.getService(MsgService.class).downloadAttachment(messageObj, true);
    }

    /**
     * Takes the size from the image file's bounds when they can be decoded. Otherwise it falls
     * back to the width and height stored in image content, or the thumbnail size stored in video
     * content. Any other content type with undecodable bounds leaves the view size unchanged.
     */
    private void setImageSize(Message message, String path, ImageView mThumbnailView) {
        File file = new File(path);
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }

        // A remote link that is not a decodable local file reaches this fallback, so the size
        // comes from the message content.
        if (bounds == null) {
            if (message.getContentType() == ContentType.image) {
                ImageContent content= (ImageContent) message.getContent();
                bounds = new int[]{content.getWidth(), content.getHeight()};
            }

            else if (message.getContentType() == ContentType.video) {
                VideoContent content= (VideoContent) message.getContent();
                bounds = new int[]{content.getThumbWidth(), content.getThumbHeight()};
            }
        }

        if (bounds != null) {
            int maxEdge = ImageUtil.getImageMaxEdge(mContext);
            int minEdge = ImageUtil.getImageMinEdge(mContext);
            // ImageUtil fits the source size between the min and max edge for this context, and
            // the result is written into the view's layout params.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1],
                    maxEdge, minEdge);
            setLayoutParams(imageSize.width, imageSize.height, mThumbnailView);
        }
    }

    /**
     * 图片消息缩略图加载
     * 根据图片大小变更bubble大小
     */
    private void loadThumbnailImage(Message message, String path, ExpandImageView thumbImage, String extrastr) {
        // The view is sized before loading so the bubble takes its final dimensions before the
        // bitmap arrives. The max edge is passed for both width and height limits.
        setImageSize(message, path,thumbImage);
        if (path != null) {
            thumbImage.loadAsPath(path,ImageUtil.getImageMaxEdge(mContext),ImageUtil.getImageMaxEdge(mContext),maskBg(),extrastr);
        } else {
            thumbImage.loadAsResource(R.drawable.msg_nim_image_default, maskBg());
        }
    }

    /**
     * Changes the views' existing layout params in place and sets them back to trigger a relayout,
     * so each view must already have layout params.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams maskParams = v.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            v.setLayoutParams(maskParams);
        }
    }

    /**
     * 消息view的类型(依据消息方向和消息类型判断)
     * @return
     */
    private int getMsgViewType(MessageDirect direct, ContentType contentType,Message message) {
        if (direct == MessageDirect.receive) {//左
            if (contentType == ContentType.text) {
                return MSG_TEXT_L;
            } else if (contentType == ContentType.image) {
                return MSG_IMG_L;
            } else if (contentType == ContentType.voice) {
                return MSG_AUDIO_L;
            } else if (contentType == ContentType.video) {
                return MSG_VIDEO_L;
            } else if (contentType == ContentType.location) {
                return MSG_LOC_L;
            } else if (contentType == ContentType.custom) {
                Map<String, String> allStringValues = ((CustomContent) message.getContent()).getAllStringValues();
                if (allStringValues.containsKey("custom_type")) {
                    if(allStringValues.get("custom_type").equals("4")){
                        return STICKER_L;
                    }else if(allStringValues.get("custom_type").equals("2")){
                        return ADD_FRIEND_L;
                    }else if(allStringValues.get("custom_type").equals("1")){
                        return MSG_CREATE_ROOM_L;
                    }
                }
                // Type 0 matches no case in getViewLayoutId and therefore falls back to the time
                // layout.
                return 0;
            } else {
                return 0;
            }
        }else {
            if (contentType == ContentType.text) {
                return MSG_TEXT_R;
            } else if (contentType == ContentType.image) {
                return MSG_IMG_R;
            } else if (contentType == ContentType.voice) {
                return MSG_AUDIO_R;
            } else if (contentType == ContentType.video) {
                return MSG_VIDEO_R;
            } else if (contentType == ContentType.location) {
                return MSG_LOC_R;
            } else if (contentType == ContentType.custom) {
                Map<String, String> allStringValues = ((CustomContent) message.getContent()).getAllStringValues();
                if (allStringValues.containsKey("custom_type")) {
                    if(allStringValues.get("custom_type").equals("4")){
                        return STICKER_R;
                    }else if(allStringValues.get("custom_type").equals("2")){
                        return ADD_FRIEND_R;
                    }else if(allStringValues.get("custom_type").equals("1")){
                        return MSG_CREATE_ROOM_R;
                    }
                }
                return 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the newest entry, meaning the one at the end of the list, or null when the list is
     * empty.
     */
    public Message getLastMsg() {
        if (mMessageList.size() > 0) {
            return mMessageList.get(mMessageList.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * The listener may be left unset; every call site checks it for null before calling it.
     */
    public void setOnItemClickListener(OnItemJgClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 根据消息view的不同类型，获取对应itemView的布局id
     * @param viewType
     * @return
     */
    private int getViewLayoutId(int viewType,Message message) {
        switch (viewType) {
            case MSG_TEXT_L:
                return R.layout.msg_item_msg_text_left;
            case MSG_TEXT_R:
                return R.layout.msg_item_msg_text_right;
            case MSG_IMG_L:
                return R.layout.msg_item_msg_img_left;
            case MSG_IMG_R:
                return R.layout.msg_item_msg_img_right;
            case MSG_AUDIO_L:
                return R.layout.msg_item_msg_audio_left;
            case MSG_AUDIO_R:
                return R.layout.msg_item_msg_audio_right;
            case MSG_VIDEO_L:
                return R.layout.msg_item_msg_video_left;
            case MSG_VIDEO_R:
                return R.layout.msg_item_msg_video_right;
            case MSG_LOC_L:
                return R.layout.msg_item_msg_loc_left;
            case MSG_LOC_R:
                return R.layout.msg_item_msg_loc_right;
            case ADD_FRIEND_L:
                return R.layout.msg_item_add_friend_left;
            case DECORATE_L:
                return R.layout.msg_item_decorate_left;
            case STICKER_L:
                return R.layout.msg_item_sticker_left;
            case UNION_L:
                return R.layout.msg_item_add_union_left;
            case MSG_CREATE_ROOM_L:
                return R.layout.msg_item_msg_create_room_left;
            case ADD_FRIEND_R:
                return R.layout.msg_item_add_friend_right;
            case DECORATE_R:
                return R.layout.msg_item_decorate_right;
            case STICKER_R:
                return R.layout.msg_item_sticker_right;
            case UNION_R:
                return R.layout.msg_item_add_union_right;
            case MSG_CREATE_ROOM_R:
                return R.layout.msg_item_msg_create_room_right;
            case TIPS_L:
                return R.layout.msg_item_tips_left;
            case TIPS_R:
                return R.layout.msg_item_tips;
        }
        // Any unmatched code, including 0, gets the time layout, whose only bound field is the
        // timestamp.
        return R.layout.msg_item_msg_list_time;

    }

    /**
     * The same rounded background drawable is passed as the mask to every image load in this
     * adapter.
     */
    private int maskBg() {
        return R.drawable.msg_nim_item_round_bg;
    }


}
