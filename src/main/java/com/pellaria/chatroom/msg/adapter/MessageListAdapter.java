/*
 * Turns a list of IM messages into chat rows for a RecyclerView, with incoming messages drawn on
 * the left and outgoing ones on the right. Each row's view type is the layout resource id itself:
 * getMsgViewType picks an internal code from the message direction, message type and custom
 * attachment class, and getViewLayoutId maps that code to a layout, which onCreateViewHolder then
 * inflates directly. A message whose uuid is null is drawn as a time divider. Otherwise
 * bindMsgView loads the avatar and the transfer progress, then fills the content for that type and
 * wires clicks to the OnItemClickListener or the ChatEventCallBack. Failed text, image, audio and
 * sticker messages show a retry icon that resends the message through the NIM MsgService.
 */
package com.pellaria.chatroom.msg.adapter;

import android.content.Context;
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

import com.ezreal.emojilibrary.EmojiUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.DecorateAttachment;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.pellaria.chatroom.msg.custom_msg.TipsAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.holder.RViewHolder;
import com.pellaria.chatroom.msg.inter.ChatEventCallBack;
import com.pellaria.chatroom.msg.inter.OnItemClickListener;
import com.pellaria.chatroom.msg.module.ChatSession;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.msg.share.BitmapDecoder;
import com.pellaria.chatroom.msg.share.ChatUtils;
import com.pellaria.chatroom.msg.share.ImageUtil;
import com.pellaria.chatroom.msg.share.ImageUtils;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.msg.view.ExpandImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description : 消息列表 Adapter
 */

public class MessageListAdapter extends RecyclerView.Adapter<RViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ChatUtils mChatUtils;
    /**
     * Held by reference as passed to the constructor, so the caller's later edits show up here
     * once a notify call redraws the list.
     */
    private List<IMMessage> mMessageList;
    /**
     * Supplies the partner's and the user's own avatar and account, which the rows read on every
     * bind.
     */
    private ChatSession mChatSession;// 对话会话
    private ChatEventCallBack mChatEventCallBack;
    /**
     * Pattern "yyyy-MM-dd HH:mm", used only to render time-divider rows from a message's
     * millisecond time.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Optional, and may be null: every call site checks for null before forwarding a click.
     */
    private OnItemClickListener mItemClickListener;// 点击事件监听
    /**
     * When true, every incoming add-friend row is forced to state "2", so it shows as already
     * accepted.
     */
    private boolean mIsFriend;

    /**
     * Codes 100–110 are incoming (left) layouts and 200–210 are outgoing (right), with the same
     * offsets on both sides. The value 0 is kept for messages that match no code.
     */
    private final static int MSG_TEXT_L = 100;// left
    private final static int MSG_IMG_L = 101;
    private final static int MSG_AUDIO_L = 102;
    private final static int MSG_VIDEO_L = 103;
    private final static int MSG_LOC_L = 104;
    private final static int MSG_CREATE_ROOM_L = 105;
    private final static int ADD_FRIEND_L = 106;
    private final static int DECORATE_L = 107;
    private final static int STICKER_L = 108;
    private final static int UNION_L=109;
    private final static int TIPS_L=110;

    private final static int MSG_TEXT_R = 200;// right
    private final static int MSG_IMG_R = 201;
    private final static int MSG_AUDIO_R = 202;
    private final static int MSG_VIDEO_R = 203;
    private final static int MSG_LOC_R = 204;
    private final static int MSG_CREATE_ROOM_R = 205;
    private final static int ADD_FRIEND_R = 206;
    private final static int DECORATE_R = 207;
    private final static int STICKER_R = 208;
    private final static int UNION_R=209;
    private final static int TIPS_R=210;


    /**
     * Builds the ChatUtils helper and the date formatter once here, so binding does not recreate
     * them for each row.
     */
    public MessageListAdapter(Context context, List<IMMessage> list, ChatSession session,
                              ChatEventCallBack chatEventCallBack,boolean isFriend) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mChatUtils = new ChatUtils(context);
        this.mMessageList = list;
        this.mChatSession = session;
        this.mChatEventCallBack = chatEventCallBack;
        this.mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.mIsFriend=isFriend;
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId;
        // A null uuid marks a time-divider entry rather than a real message. The divider layout id
        // is returned without any type mapping.
        if (mMessageList.get(position - 1).getUuid() == null) {
            layoutId = R.layout.msg_item_msg_list_time;
        } else {
            int viewType = getMsgViewType(mMessageList.get(position - 1).getDirect(),
                    mMessageList.get(position - 1).getMsgType(),mMessageList.get(position - 1));
            // The returned value is a layout id, not a small index, which lets onCreateViewHolder
            // inflate viewType as-is.
            layoutId = getViewLayoutId(viewType,mMessageList.get(position - 1));
        }
        return layoutId;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id produced by getItemViewType.
        View itemView = mInflater.inflate(viewType, parent, false);
        return new RViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, int position) {
        // Computes the view type again instead of using holder state, so a divider row and a
        // message row are told apart the same way in both places.
        if (getItemViewType(position) == R.layout.msg_item_msg_list_time) {
            // getTime is in milliseconds, which Date takes directly.
            holder.setText(R.id.tv_msg_time, mDateFormat.format(new Date(mMessageList.get(position - 1).getTime())));
        } else {
            bindMsgView(holder, mMessageList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Prefers the avatar cached in NimUserHandler's account map. It falls back to defaultUrl when
     * the map is null, the account is empty, the account has no entry, or the cached avatar is
     * empty.
     */
    private String getHeadIcon(String defaultUrl, String account) {
        if (NimUserHandler.getInstance().getAccoutMap() != null && !TextUtils.isEmpty(account)) {
            NimUserInfo userInfo = NimUserHandler.getInstance().getAccoutMap().get(account);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                return userInfo.getAvatar();
            }
        }
        return defaultUrl;
    }

    private void bindMsgView(final RViewHolder holder, final IMMessage message) {
        ImageView headIconView = holder.getImageView(R.id.iv_head_picture);
        // Incoming rows show the chat partner's avatar, and only these open the friend's home on
        // click; outgoing rows show the user's own avatar.
        if (message.getDirect() == MsgDirectionEnum.In) {
            String icon = getHeadIcon(mChatSession.getChatInfo().getAvatar(),
                    mChatSession.getChatInfo().getAccount());
            ImageUtils.loadCircleImage(mContext, icon, headIconView);
            headIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入好友首页
                    mChatEventCallBack.enterFriendHome();
                }
            });
        }else{
            String icon = getHeadIcon(mChatSession.getMyInfo().getAvatar(),
                    mChatSession.getMyInfo().getAccount());
            ImageUtils.loadCircleImage(mContext, icon, headIconView);
        }

        // Runs for every message type, so each row layout is expected to contain a progress_status
        // view.
        updateMsgState(holder, message);

        final int viewType = getMsgViewType(message.getDirect(), message.getMsgType(),message);

        // Each case reads views by the ids of the layout chosen for that type in getViewLayoutId,
        // so a case and its layout must stay in step.
        switch (viewType) {
            case MSG_TEXT_L:
            case MSG_TEXT_R:// 文本
                // Runs before setRetryListener so the retry icon is shown or hidden first; the
                // icon is only visible when the message status is fail.
                updateRetryState(holder, message);
                setRetryListener(holder, message);
                final TextView textView = holder.getTextView(R.id.tv_chat_msg);
                // Passes the TextView's text size so the emoji images are scaled to match the
                // surrounding text.
                textView.setText(EmojiUtils.text2Emoji(mContext, message.getContent(), textView.getTextSize()));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });

                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onLongPressClick(holder, message);
                        }
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-click handling can still run after the listener.
                        return false;
                    }
                });
                break;
            case MSG_IMG_L:
            case MSG_IMG_R:// 图片
                updateRetryState(holder, message);
                setRetryListener(holder, message);

                // The cast relies on getMsgViewType having returned an image code only for
                // MsgTypeEnum.image messages.
                ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
                ExpandImageView imageView = (ExpandImageView) holder.getImageView(R.id.iv_msg_img);

                String path = imageAttachment.getPath();
                String thumbPath = imageAttachment.getThumbPath();
                // The thumbnail is preferred over the full path. If both are empty, the default
                // image is shown.
                if (!TextUtils.isEmpty(thumbPath)) {
                    loadThumbnailImage(message, thumbPath, imageView,imageAttachment.getExtension());
                } else if (!TextUtils.isEmpty(path)) {
                    loadThumbnailImage(message, path, imageView,imageAttachment.getExtension());
                } else {
                    imageView.loadAsResource(R.drawable.msg_nim_image_default, maskBg());
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });
                break;
            case MSG_AUDIO_L:
            case MSG_AUDIO_R:// 语音
                updateRetryState(holder, message);
                setRetryListener(holder, message);

                AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
                // The duration is in milliseconds; it is turned into whole seconds with a trailing
                // apostrophe as the unit mark.
                holder.setText(R.id.tv_audio_time, ChatUtils.getSecondsByMilliseconds(audioAttachment.getDuration()) + "'");

                // 根据语音长度动态设置布局的宽度
                FrameLayout flt_content = holder.getFrameLayout(R.id.layout_audio_msg);
                // Makes the audio bubble wider for longer recordings.
                mChatUtils.setAudioLayoutWidth(flt_content, audioAttachment.getDuration());

                if (viewType == MSG_AUDIO_L) {
                    // Sets the static voice3 frame as the resting icon for each side.
                    holder.getImageView(R.id.iv_audio_sound_left).setBackgroundResource(R.drawable.msg_left_voice3);
                } else if (viewType == MSG_AUDIO_R) {
                    holder.getImageView(R.id.iv_audio_sound_right).setBackgroundResource(R.drawable.msg_right_voice3);
                }

                final TextView unreadTv = holder.getTextView(R.id.unread_point_id);
                // The unread dot is hidden for outgoing audio and for incoming audio that isRead reports as read.
                if (viewType == MSG_AUDIO_R || mChatUtils.isRead(message)) {
                    unreadTv.setVisibility(View.GONE);
                }else{
                    unreadTv.setVisibility(View.VISIBLE);
                }

                holder.getFrameLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the dot at once for an unread incoming clip. The message status is
                        // not changed here, so whether the dot stays hidden on the next bind
                        // depends on what isRead reports then.
                        if(viewType == MSG_AUDIO_L && message.getStatus() != MsgStatusEnum.read){
                            unreadTv.setVisibility(View.GONE);
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });

                break;
            case MSG_VIDEO_L:
            case MSG_VIDEO_R:// 视频
                break;
            case MSG_LOC_L:
            case MSG_LOC_R:// 位置
                break;
            case MSG_CREATE_ROOM_L:
            case MSG_CREATE_ROOM_R:// 创建多人聊天室
                final CreateRoomAttachment creatRoomAttachment=(CreateRoomAttachment)message.getAttachment();
                holder.setText(R.id.room_title_tv_id,creatRoomAttachment.getRoomName());
                ImageView icon_iv=holder.getImageView(R.id.room_icon_iv_id);
                // The last argument is the corner radius passed to loadRoundImage.
                ImageUtils.loadRoundImage(mContext,creatRoomAttachment.getRoomIcon(),icon_iv,5);
                holder.getReltiveLayout(R.id.goto_room_rl_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastHelper.showToast(mContext,"进入房间");
                        // Passes the attachment's room id to the host, which performs the actual
                        // room entry.
                        mChatEventCallBack.enterRoom(creatRoomAttachment.getRoomId());
                    }
                });
                break;
            case ADD_FRIEND_L:// 加好友
               final AddFriendAttachment addFriendAttachment=(AddFriendAttachment)message.getAttachment();
                if(mIsFriend){
                    // Changes the attachment object itself, so the state "2" also stays on the
                    // message object held in the list.
                    addFriendAttachment.setState("2");
                }
               RelativeLayout addFriendRl=holder.getReltiveLayout(R.id.add_friend_rl_id);
                RelativeLayout cancelFriendRl=holder.getReltiveLayout(R.id.cancel_friend_rl_id);
                RelativeLayout result_rl=holder.getReltiveLayout(R.id.result_rl_id);
                LinearLayout add_liear=holder.getLinearLayout(R.id.add_friend_liear_id);
                TextView result_tv=holder.getTextView(R.id.result_tv_id);
                if(addFriendAttachment!=null){
                    //申请状态 2 同意 3 拒绝
                    if("2".equals(addFriendAttachment.getState())){
                        result_rl.setVisibility(View.VISIBLE);
                        add_liear.setVisibility(View.GONE);
                        result_tv.setText("已通过");
                    }else if("3".equals(addFriendAttachment.getState())){
                        result_rl.setVisibility(View.VISIBLE);
                        add_liear.setVisibility(View.GONE);
                        result_tv.setText("已拒绝");
                    }else{
                        result_rl.setVisibility(View.GONE);
                        add_liear.setVisibility(View.VISIBLE);
                    }

                    addFriendRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //同意
                            mChatEventCallBack.resultCallBack(addFriendAttachment,message,mChatSession.getChatAccount(),2);
                        }
                    });
                    cancelFriendRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拒绝
                            mChatEventCallBack.resultCallBack(addFriendAttachment,message,mChatSession.getChatAccount(),3);
                        }
                    });

                }

                break;
            case DECORATE_L:
            case DECORATE_R:// 装饰
                final DecorateAttachment decorateAttachment=(DecorateAttachment) message.getAttachment();
                ImageView decID_iv=holder.getImageView(R.id.decorate_icon_iv_id);
                // Both directions show the decoration icon; the check below adds actions only for
                // incoming rows.
                ImageUtils.loadRoundImage(mContext,decorateAttachment.getDecorateIcon(),decID_iv,5);
                // 只有收到的装饰消息带操作按钮
                if (viewType == DECORATE_L) {
                    RelativeLayout cancelBtn=holder.getReltiveLayout(R.id.cancel_decorate_rl_id);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChatEventCallBack.checkDecorate();
                        }
                    });

                    RelativeLayout okBtn=holder.getReltiveLayout(R.id.add_decorate_rl_id);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the decoration id and animation name straight to the host
                            // callback.
                            mChatEventCallBack.decorateGoods(decorateAttachment.getDecorateId(),decorateAttachment.getAnimationName());
                        }
                    });
                }
                break;
            case STICKER_L:
            case STICKER_R:// 贴纸
                updateRetryState(holder, message);
                setRetryListener(holder, message);
                StickerAttachment stickerAttachment = (StickerAttachment) message.getAttachment();
                ImageView stickerIv = holder.getImageView(R.id.sticker_iv_id);
                String category = stickerAttachment.getStickerCategory();
                String itemName = stickerAttachment.getStickerName();
                // Both the category and the name must be non-empty; otherwise no load is started.
                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(itemName)) {
                    String uri = getStickerUri(category, itemName);
                    ImageUtils.loadImage(mContext, uri, stickerIv);
                }
                break;
            case UNION_L://公会
                final UnionAttachment unionAttachment=(UnionAttachment)message.getAttachment();
                RelativeLayout addUnionRl=holder.getReltiveLayout(R.id.add_union_rl_id);
                RelativeLayout cancelUnionRl=holder.getReltiveLayout(R.id.cancel_union_rl_id);
                RelativeLayout union_result_rl=holder.getReltiveLayout(R.id.result_rl_id);
                LinearLayout add_union_liear=holder.getLinearLayout(R.id.add_union_liear_id);
                TextView union_result_tv=holder.getTextView(R.id.result_tv_id);
                if(unionAttachment!=null){
                    //处理状态 1 已加入 2 未加入
                    if("1".equals(unionAttachment.getUnionState())){
                        union_result_rl.setVisibility(View.VISIBLE);
                        add_union_liear.setVisibility(View.GONE);
                        union_result_tv.setText("已加入");
                    }else if("2".equals(unionAttachment.getUnionState())){
                        union_result_rl.setVisibility(View.VISIBLE);
                        add_union_liear.setVisibility(View.GONE);
                        union_result_tv.setText("未加入");
                    }else{
                        union_result_rl.setVisibility(View.GONE);
                        add_union_liear.setVisibility(View.VISIBLE);
                    }


                    addUnionRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //同意
                            mChatEventCallBack.joinUnion(unionAttachment,message, unionAttachment.getUnionId(),1);
                        }
                    });

                    cancelUnionRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不同意
                            mChatEventCallBack.joinUnion(unionAttachment,message, unionAttachment.getUnionId(),2);

                        }
                    });
                }



                break;
            case ADD_FRIEND_R:
            // Outgoing add-friend and union requests only use their layout, with no data or
            // listeners bound.
            case UNION_R:// 发出的申请不绑定操作
                break;
            case TIPS_L:
            // Tips rows use their layout unchanged, with nothing bound from the attachment.
            case TIPS_R:// 提示信息

                break;
        }
    }

    /**
     * Shows the progress_status view only while ChatUtils reports the message or its attachment as
     * transferring.
     */
    public void updateMsgState(RViewHolder holder, IMMessage message) {
        if (mChatUtils.isTransferring(message)) {
            holder.setVisible(R.id.progress_status, true);
        } else {
            holder.setVisible(R.id.progress_status, false);
        }
    }

    // 消息的发送状态
    private void updateRetryState(RViewHolder holder, IMMessage message) {
        if (message.getStatus() == MsgStatusEnum.fail) {
            holder.setVisible(R.id.retry_iv_id, true);
        } else {
            holder.setVisible(R.id.retry_iv_id, false);
        }
    }

    // 消息重发按钮监听
    private void setRetryListener(RViewHolder holder, final IMMessage message) {
        // Captures this row's message, so a recycled holder's listener is replaced on each bind.
        holder.getImageView(R.id.retry_iv_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });
    }

    // 重新发送消息
    private void resendMessage(final IMMessage message) {
        // 重置消息的发送状态
        message.setStatus(MsgStatusEnum.sending);
        // The send call returns at once; the outcome arrives later through this callback.
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                // Code 7101 is handled as the recipient refusing the message, as the inline note
                // says. The message is marked as sent, the status is saved through
                // updateIMMessageStatus, and a toast tells the user. Other failure codes and
                // exceptions leave the status as set by the SDK and make no UI change here.
                if (code == 7101) {// 对方拒收
                    message.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message);// 状态修改为成功状态
                    ToastHelper.showToast(mContext, "消息已经发送，但是对方拒收");
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // Runs right after the send is issued, not inside the callback, so the list redraws with
        // the sending status set above.
        notifyDataSetChanged();// 通知列表更新
    }

    // 获取消息贴图的文件路径
    private String getStickerUri(String category, String name) {
        // A name that already contains ".png" anywhere is left unchanged; any other name gets
        // ".png" appended. For example, "smile" becomes "smile.png".
        String stickerFileName = name;
        if (!stickerFileName.contains(".png")) {
            stickerFileName += ".png";
        }
        String uri = "collect/" + category + "/" + stickerFileName;
        uri = "file:///android_asset/" + uri;
        return uri;
    }

    // 下载附件
    protected void downloadAttachment(IMMessage msg) {
        // Only messages whose attachment is a FileAttachment start a download; all others are
        // ignored.
        if (msg.getAttachment() != null && msg.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(msg, true);
        }
    }

    /**
     * 计算图片显示的大小
     */
    private void setImageSize(IMMessage message, String path, ImageView imageView) {
        // 获取图片宽高
        File file = new File(path);
        // The real pixel size decoded from the local file takes priority.
        int[] bounds = path == null ? null : BitmapDecoder.decodeBound(new File(path));
        // If the file gives no bounds, the width and height saved in an image or video attachment
        // are used instead.
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        if (bounds == null) {
            // With no size known, the view keeps its current layout size.
            return;
        }

        // 计算显示大小
        int screenWidth = ImageUtil.getImageMaxEdge(mContext);
        int screenHeight = ImageUtil.getImageMinEdge(mContext);
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], screenWidth,
                screenHeight);

        // 设置显示大小
        setLayoutParams(imageSize.width, imageSize.height, imageView);
    }

    /**
     * 加载图片缩略图
     */
    private void loadThumbnailImage(IMMessage message, String path, ExpandImageView imageView,String extension) {
        // 计算显示大小
        setImageSize(message, path, imageView);
        // 加载图片
        if (path != null) {
            // Sizes the view before loading so the image is drawn into its final frame. Both
            // decode limits use the max edge, and the row is drawn with the mask from maskBg.
            imageView.loadAsPath(path, ImageUtil.getImageMaxEdge(mContext), ImageUtil.getImageMaxEdge(mContext), maskBg(),extension);
        } else {
            imageView.loadAsResource(R.drawable.msg_nim_image_default, maskBg());
        }
    }

    /**
     * 设置布局大小
     */
    protected void setLayoutParams(int width, int height, View... views) {
        // Each view must already have layout params, as inflated views do, because they are
        // changed in place and set back.
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Any direction other than In counts as outgoing. Custom messages are matched by attachment
     * class in the order listed, and an unmatched type or attachment returns 0, which
     * getViewLayoutId turns into the time layout.
     */
    private int getMsgViewType(MsgDirectionEnum direction, MsgTypeEnum msgType,IMMessage message) {
        // 如果是接收到的消息
        if (direction == MsgDirectionEnum.In) {
            if (msgType == MsgTypeEnum.text) {// 文本消息
                return MSG_TEXT_L;
            } else if (msgType == MsgTypeEnum.image) {// 图片消息
                return MSG_IMG_L;
            } else if (msgType == MsgTypeEnum.audio) {// 语音消息
                return MSG_AUDIO_L;
            } else if (msgType == MsgTypeEnum.video) {// 视频消息
                return MSG_VIDEO_L;
            } else if (msgType == MsgTypeEnum.location) {// 位置消息
                return MSG_LOC_L;
            } else if (msgType == MsgTypeEnum.custom) {// 自定义消息
                if (message.getAttachment() instanceof CreateRoomAttachment) {
                    return MSG_CREATE_ROOM_L;
                } else if (message.getAttachment() instanceof AddFriendAttachment) {
                    return ADD_FRIEND_L;
                } else if (message.getAttachment() instanceof DecorateAttachment) {
                    return DECORATE_L;
                } else if (message.getAttachment() instanceof StickerAttachment) {
                    return STICKER_L;
                } else if (message.getAttachment() instanceof UnionAttachment) {
                    return UNION_L;
                } else if (message.getAttachment() instanceof TipsAttachment) {
                    return TIPS_L;
                }
            }
            return 0;
        } else {
            if (msgType == MsgTypeEnum.text) {
                return MSG_TEXT_R;
            } else if (msgType == MsgTypeEnum.image) {
                return MSG_IMG_R;
            } else if (msgType == MsgTypeEnum.audio) {
                return MSG_AUDIO_R;
            } else if (msgType == MsgTypeEnum.video) {
                return MSG_VIDEO_R;
            } else if (msgType == MsgTypeEnum.location) {
                return MSG_LOC_R;
            } else if (msgType == MsgTypeEnum.custom) {
                if (message.getAttachment() instanceof CreateRoomAttachment) {
                    return MSG_CREATE_ROOM_R;
                } else if (message.getAttachment() instanceof AddFriendAttachment) {
                    return ADD_FRIEND_R;
                } else if (message.getAttachment() instanceof DecorateAttachment) {
                    return DECORATE_R;
                } else if (message.getAttachment() instanceof StickerAttachment) {
                    return STICKER_R;
                }else if (message.getAttachment() instanceof UnionAttachment) {
                    return UNION_R;
                }else if (message.getAttachment() instanceof TipsAttachment) {
                    return TIPS_R;
                }
            }
            return 0;
        }
    }

    // 消息图片遮罩
    private int maskBg() {
        // The shared rounded background drawn over image thumbnails and the default image.
        return R.drawable.msg_nim_item_round_bg;
    }

    /**
     * 设置列表项点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null turns off item clicks, since every call site checks for null.
        this.mItemClickListener = listener;
    }

    private int getViewLayoutId(int viewType, IMMessage message) {
        int layoutId;

        // Code 0 and any unknown code both fall back to the time-divider layout. TIPS_R uses
        // msg_item_tips instead of a right-side layout.
        switch (viewType) {
            case 0:
                layoutId = R.layout.msg_item_msg_list_time;
                break;
            case MSG_TEXT_L:
                layoutId = R.layout.msg_item_msg_text_left;
                break;
            case MSG_IMG_L:
                layoutId = R.layout.msg_item_msg_img_left;
                break;
            case MSG_AUDIO_L:
                layoutId = R.layout.msg_item_msg_audio_left;
                break;
            case MSG_VIDEO_L:
                layoutId = R.layout.msg_item_msg_video_left;
                break;
            case MSG_LOC_L:
                layoutId = R.layout.msg_item_msg_loc_left;
                break;
            case MSG_CREATE_ROOM_L:
                layoutId = R.layout.msg_item_msg_create_room_left;
                break;
            case ADD_FRIEND_L:
                layoutId = R.layout.msg_item_add_friend_left;
                break;
            case DECORATE_L:
                layoutId = R.layout.msg_item_decorate_left;
                break;
            case STICKER_L:
                layoutId = R.layout.msg_item_sticker_left;
                break;
            case UNION_L:
                layoutId = R.layout.msg_item_add_union_left;
                break;
            case TIPS_L:
                layoutId = R.layout.msg_item_tips_left;
                break;

            case MSG_TEXT_R:
                layoutId = R.layout.msg_item_msg_text_right;
                break;
            case MSG_IMG_R:
                layoutId = R.layout.msg_item_msg_img_right;
                break;
            case MSG_AUDIO_R:
                layoutId = R.layout.msg_item_msg_audio_right;
                break;
            case MSG_VIDEO_R:
                layoutId = R.layout.msg_item_msg_video_right;
                break;
            case MSG_LOC_R:
                layoutId = R.layout.msg_item_msg_loc_right;
                break;
            case MSG_CREATE_ROOM_R:
                layoutId = R.layout.msg_item_msg_create_room_right;
                break;
            case ADD_FRIEND_R:
                layoutId = R.layout.msg_item_add_friend_right;
                break;
            case DECORATE_R:
                layoutId = R.layout.msg_item_decorate_right;
                break;
            case STICKER_R:
                layoutId = R.layout.msg_item_sticker_right;
                break;
            case UNION_R:
                layoutId = R.layout.msg_item_add_union_right;
                break;
            case TIPS_R:
                layoutId = R.layout.msg_item_tips;
                break;

            default:
                layoutId = R.layout.msg_item_msg_list_time;
                break;
        }

        return layoutId;
    }
}
