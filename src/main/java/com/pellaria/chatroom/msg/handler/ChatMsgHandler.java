/*
 * Builds outgoing chat messages for two instant-messaging SDKs and prepares loaded history for
 * display. Methods prefixed Jg produce JMessage Message objects addressed by the username and app
 * key in mJgImUserInfo. The others produce NIM IMMessage objects addressed by the account and
 * session type in mChatSession. Each constructor fills only one of these targets, and
 * setmJgImUserInfo can supply the JMessage one later. Custom payloads travel as a string map keyed
 * by "custom_type" on the JMessage side and as attachment objects on the NIM side. History flows
 * through loadMessage, whose listener receives a page plus its anchor, and then through
 * dealLoadMessage, which splices time-marker messages from createTimeMessage between entries far
 * apart in time.
 */
package com.pellaria.chatroom.msg.handler;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.ezreal.emojilibrary.StickerBean;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.DecorateAttachment;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.pellaria.chatroom.msg.custom_msg.TipsAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.module.ChatSession;
import com.pellaria.chatroom.msg.module.JgImUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面Msg处理类
 */

public class ChatMsgHandler {

    /**
     * Target of every NIM builder; only the session constructor sets it, so it stays null on
     * instances built from a JgImUserInfo.
     */
    private ChatSession mChatSession;
    /**
     * Needed for string resources in the custom-message builders and for probing video files with
     * MediaPlayer.
     */
    private Context mContext;
    /**
     * Target of every Jg builder; it is read at call time, so replacing it through the setter
     * redirects messages built afterwards.
     */
    private JgImUserInfo mJgImUserInfo;


    public JgImUserInfo getmJgImUserInfo() {
        return mJgImUserInfo;
    }

    public void setmJgImUserInfo(JgImUserInfo mJgImUserInfo) {
        this.mJgImUserInfo = mJgImUserInfo;
    }

    private static final String TAG = "ChatMsgHandler";
    /**
     * Page size for loadMessage: at most 20 older messages per query.
     */
    private static final int ONE_QUERY_LIMIT = 20;
    /**
     * Gap in milliseconds (10 × 60 × 1000) at or above which dealLoadMessage inserts a time
     * marker.
     */
    private static final long TEN_MINUTE = 600000L;


    /**
     * Sets up NIM messaging only; the Jg builders need setmJgImUserInfo to be called first.
     */
    public ChatMsgHandler(Context context, ChatSession session) {

        mContext = context;
        mChatSession = session;
    }

    /**
     * Sets up JMessage messaging only; the NIM builders need a ChatSession, which this constructor
     * leaves unset.
     */
    public ChatMsgHandler(Context context, JgImUserInfo userInfo) {
        this.mContext = context;
        this.mJgImUserInfo = userInfo;
    }

    /**
     * 创建一条文字消息
     *
     * @param content 消息内容
     * @return imMessage 消息实体
     */
    public IMMessage createTextMessage(String content) {

        IMMessage imMessage = MessageBuilder.createTextMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), content);

        return imMessage;
    }

    /**
     * 创建一条文字消息
     *
     * @param content 消息内容
     * @return jgMessage 消息实体
     */
    public Message createJgTextMessage(String content) {

        // Builds a single-conversation text message to the user identified by username and app
        // key; it is only built here, not sent.
        Message jgMessage = JMessageClient.createSingleTextMessage(mJgImUserInfo.getUsername(), mJgImUserInfo.getAppKey(), content);

        return jgMessage;
    }

    /**
     * 创建图片消息
     *
     * @param file 图片文件
     * @return 图片消息体
     */
    public Message createJgImageMessage(File file) {
        Message message;
        try {
            // Any exception while building the image message, such as one for an unreadable file,
            // is swallowed and reported as a null return, so callers must null-check before
            // sending.
            message = JMessageClient.createSingleImageMessage
                    (mJgImUserInfo.getUsername(), mJgImUserInfo .getAppKey(),file);
        } catch (Exception e) {
            message = null;
        }

        return message;

    }

    public Message createJgAudioMessage(String path, long duration) {
        Message msg;
        try {
            // The recorder gives milliseconds; JMessage takes whole seconds. Failures return
            // null, as with images.
            msg = JMessageClient.createSingleVoiceMessage(mJgImUserInfo .getUsername(), mJgImUserInfo.getAppKey(), new File
                    (path), (int) (duration / 1000));
        } catch (Exception e) {
            msg = null;
        }
        return msg;
    }

    public Message createJgStickerMessage(StickerBean sticker) {
        // A "custom_type" of "4" marks a sticker; only the sticker's category and name are sent,
        // not its image data.
        Map<String, String> extras = new HashMap<>();
        extras.put("custom_type", "4");
        extras.put("stickerCategory", sticker.getCategory());
        extras.put("stickerName", sticker.getName());
        Message msg = JMessageClient.createSingleCustomMessage(mJgImUserInfo.getUsername(), mJgImUserInfo.getAppKey(), extras);


        return msg;
    }

    /**
     * Besides building a custom message with "custom_type" "2" and friend state "1", this
     * immediately sends a friend invitation with the text "hello" to the same user. The
     * invitation's result is not inspected, and the returned message still has to be sent by the
     * caller.
     */
    public Message createJgAddFriendMessage() {

        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;


        Map<String, String> extras = new HashMap<>();
        extras.put("custom_type", "2");
        extras.put("friendState", "1");
        Message msg = JMessageClient.createSingleCustomMessage(mJgImUserInfo.getUsername(), mJgImUserInfo.getAppKey(), extras);


        ContactManager.sendInvitationRequest(mJgImUserInfo.getUsername(), mJgImUserInfo.getAppKey(), "hello",
                new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {

                    }
                });
        return msg;
    }

    /**
     * A "custom_type" of "1" marks a room invitation carrying the room's id, name and icon as
     * plain strings.
     */
    public Message createJgCustomizeMessage(String roomId, String roomName, String roomIcon) {


        // 自定义消息
        Map<String, String> extras = new HashMap<>();
        extras.put("custom_type", "1");
        extras.put("roomId", roomId);
        extras.put("roomName", roomName);
        extras.put("roomIcon", roomIcon);
        return JMessageClient.createSingleCustomMessage(mJgImUserInfo.getUsername(), mJgImUserInfo.getAppKey(), extras);
    }

    /**
     * 创建图片消息
     *
     * @param path 图片路径
     * @return 图片消息体
     */
    public IMMessage createImageMessage(String path) {
        // Unlike the File overload below, no display name is passed.
        IMMessage imMessage = MessageBuilder.createImageMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), new File(path));

        return imMessage;

    }

    /**
     * 创建图片消息
     *
     * @param file 图片文件
     * @return 图片消息体
     */
    public IMMessage createImageMessage(File file) {

        IMMessage imMessage = MessageBuilder.createImageMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), file, file.getName());

        return imMessage;
    }

    /**
     * 创建自定义消息
     *
     * @param roomId   房间id
     * @param roomName 房间名
     * @param roomIcon 房间icon
     * @return 创建出的消息
     */
    public IMMessage createCustomizeMessage(String roomId, String roomName, String roomIcon) {
        //附加消息
        CreateRoomAttachment attachment = new CreateRoomAttachment();
        attachment.setRoomId(roomId);
        attachment.setRoomIcon(roomIcon);
        attachment.setRoomName(roomName);

        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;


        // The fixed content string is passed as the message content next to the attachment, which
        // holds the room data.
        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), "\u6536\u5230\u4e86\u5f00\u623f\u95f4\u9080\u8bf7", attachment,
                messageConfig);

        return imMessage;
    }


    /**
     * 创建提示消息
     *
     * @param tips 提示内容
     * @return 创建出来的消息实体
     */
    public IMMessage createTipsMessage(String tips) {
        // 自定义附加消息
        TipsAttachment attachment = new TipsAttachment();
        attachment.setTips(tips);
        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;

        // The content comes from a string resource, which is why these builders need mContext.
        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), mContext.getString(R.string.msg_create_room_attachment), attachment,
                messageConfig);

        return imMessage;
    }

    /**
     * 创建添加好友消息
     *
     * @return 创建出来的消息实体
     */
    public IMMessage createAddFriendMessage() {
        // 自定义附加消息
        AddFriendAttachment attachment = new AddFriendAttachment();
        // State "1" matches the "friendState" value the JMessage variant puts in its extras.
        attachment.setState("1");
        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;

        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), mContext.getString(R.string.msg_add_friend_attachment), attachment,
                messageConfig);

        return imMessage;
    }

    public IMMessage createJoinUnionMessage() {
        // 自定义附加消息
        UnionAttachment attachment = new UnionAttachment();
        // Union id and state are fixed at "1" and "0"; no caller input reaches this attachment.
        attachment.setUnionId("1");
        attachment.setUnionState("0");
        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;

        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), mContext.getString(R.string.msg_union_attachment), attachment,
                messageConfig);

        return imMessage;
    }

    /**
     * 创建表情贴纸
     *
     * @param sticker 贴纸bean
     * @return 创建好的消息实体
     */
    public IMMessage createStickerMessage(StickerBean sticker) {
        StickerAttachment attachment = new StickerAttachment();
        attachment.setStickerCategory(sticker.getCategory());
        attachment.setStickerName(sticker.getName());

        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;
        // As with the JMessage sticker, only category and name are carried in the attachment.
        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), "[\u8d34\u7eb8]\u8868\u60c5", attachment, messageConfig);

        return imMessage;
    }

    /**
     * 创建装扮消息
     *
     * @param decorateId   装扮id
     * @param decorateIcon 装扮icon
     * @return 创建好的消息实体
     */
    public IMMessage createDecoratedMessage(String decorateId, String decorateIcon) {
        // 自定义附加消息
        DecorateAttachment attachment = new DecorateAttachment();
        attachment.setDecorateId(decorateId);
        attachment.setDecorateIcon(decorateIcon);
        // 规定消息是否要被存入历史记录
        CustomMessageConfig messageConfig = new CustomMessageConfig();
        messageConfig.enableHistory = false;
        IMMessage imMessage = MessageBuilder.createCustomMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), "\u6536\u5230\u4e86\u4e00\u4efd\u4e2a\u6027\u88c5\u626e", attachment,
                messageConfig);

        return imMessage;
    }

    /**
     * 创建音频消息
     *
     * @param path     音频文件路径
     * @param duration 音频时长
     * @return 创建的消息实体
     */
    public IMMessage createAudioMessage(String path, long duration) {

        // Duration is passed through unchanged, unlike createJgAudioMessage, which divides it by
        // 1000.
        IMMessage imMessage = MessageBuilder.createAudioMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), new File(path), duration);

        return imMessage;
    }

    /**
     * 创建视频消息
     *
     * @param path 视频路径
     * @return 创建的消息实体
     */
    public IMMessage createVideoMessage(String path) {
        File file = new File(path);
        // MediaPlayer.create returns null when the file cannot be opened; duration, width and
        // height then stay 0.
        MediaPlayer mp = MediaPlayer.create(mContext, Uri.fromFile(file));
        int duration = 0;
        int height = 0;
        int width = 0;
        if (mp != null) {
            duration = mp.getDuration();
            height = mp.getVideoHeight();
            width = mp.getVideoWidth();
            mp.release();
        }

        // Duration from MediaPlayer is in milliseconds; a file MediaPlayer could not open still
        // yields a message, with zero duration and size.
        IMMessage imMessage = MessageBuilder.createVideoMessage(mChatSession.getChatAccount(),
                mChatSession.getSessionType(), file, duration, width, height, null);

        return imMessage;
    }

    /**
     * 加载本地记录
     *
     * @param anchor   锚点消息
     * @param callback 返回回调事件
     */
    public void loadMessage(final IMMessage anchor, final OnLoadMsgListener callback) {

        // Asks NIM for up to ONE_QUERY_LIMIT messages older than anchor. Because of the final true
        // they come in ascending time order, so the page ends with the message just before the
        // anchor.
        NIMClient.getService(MsgService.class).queryMessageListEx
                (anchor, QueryDirectionEnum.QUERY_OLD, ONE_QUERY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {

                        // The exception is checked before the code, so a failing query reports its
                        // cause rather than only a status number.
                        if (exception != null) {
                            callback.loadFail(exception.getMessage());
                            return;
                        }

                        // 200 is NIM's success code; any other value reaches the listener as
                        // "code:" followed by the number, e.g. "code:408".
                        if (code != 200) {
                            callback.loadFail("code:" + code);
                            return;
                        }

                        // The anchor is returned with the page so the caller can hand both to
                        // dealLoadMessage.
                        callback.loadSuccess(result, anchor);
                    }
                });

    }

    /**
     * 在相隔较久的消息之间插入时间消息
     *
     * @param messages      记录记录
     * @param mAnchorRecord 锚点消息
     * @return 集合
     */
    public List<IMMessage> dealLoadMessage(List<IMMessage> messages, IMMessage mAnchorRecord) {
        // The last element is the newest loaded message; an empty list throws here, so messages
        // must hold at least one entry.
        IMMessage compareMessage = messages.get(messages.size() - 1);
        if (!(compareMessage.getAttachment() instanceof AddFriendAttachment) &&
                !(compareMessage.getAttachment() instanceof UnionAttachment)) {
            // 如果没有加好友的消息
            if (mAnchorRecord.getDirect() == MsgDirectionEnum.Out) {
                if (!"\u6211\u901a\u8fc7\u4e86\u4f60\u7684\u597d\u53cb\u7533\u8bf7\uff0c\u4e00\u8d77\u5c2c\u804a\u5427"
                        .equals(mAnchorRecord.getContent())) {
                    // Example: an anchor at 12:30:00 and compareMessage at 12:15:00 differ by
                    // 900000 ms, which is at least 600000. A marker stamped 12:15:00 then goes in
                    // at index size - 1, just ahead of compareMessage.
                    if ((mAnchorRecord.getTime() - compareMessage.getTime()) >= TEN_MINUTE) {
                        messages.add(messages.size() - 1,
                                createTimeMessage(compareMessage));
                    }
                }
            } else {
                if ((mAnchorRecord.getTime() - compareMessage.getTime()) >= TEN_MINUTE) {
                    messages.add(messages.size() - 1,
                            createTimeMessage(compareMessage));
                }
            }

        } else if (compareMessage.getDirect() == MsgDirectionEnum.In) {
            // 如果是加好友消息
            if (!(mAnchorRecord.getAttachment() instanceof AddFriendAttachment) &&
                    !(mAnchorRecord.getAttachment() instanceof UnionAttachment)) {

                // Reached only when the newest entry is an incoming friend or union message and
                // the anchor is neither; an outgoing friend or union message gets no marker in
                // this step.
                if ((mAnchorRecord.getTime() - compareMessage.getTime()) >= TEN_MINUTE) {
                    messages.add(messages.size() - 1,
                            createTimeMessage(compareMessage));
                }

            }
        }

        // Walks adjacent pairs backwards from index size - 2 down to 1, comparing each message
        // with the one before it. Inserting at i shifts only i and later entries, which are
        // already visited, so lower indexes stay valid for the next step. Index 0 is only ever the
        // older side of a pair.
        for (int i = messages.size() - 2; i > 0; i--) {

            // Pairs where either message has an empty uuid are skipped.
            if (!TextUtils.isEmpty(messages.get(i).getUuid()) &&
                    !TextUtils.isEmpty(messages.get(i - 1).getUuid())) {

                // A friend or union message on either side of the pair suppresses the marker.
                if (!(messages.get(i).getAttachment() instanceof AddFriendAttachment) &&
                        !(messages.get(i).getAttachment() instanceof UnionAttachment)) {

                    if (!(messages.get(i - 1).getAttachment() instanceof AddFriendAttachment) &&
                            !(messages.get(i - 1).getAttachment() instanceof UnionAttachment)) {

                        // Only the earlier message's direction is checked. An incoming earlier
                        // message qualifies, while an outgoing one qualifies only when the
                        // anchor's content equals the fixed string.
                        if (messages.get(i - 1).getDirect() != MsgDirectionEnum.Out ||
                                "\u6211\u901a\u8fc7\u4e86\u4f60\u7684\u597d\u53cb\u7533\u8bf7\uff0c\u4e00\u8d77\u5c2c\u804a\u5427"
                                        .equals(mAnchorRecord.getContent())) {

                            // Example: messages at 10:00:00 and 10:12:00 differ by 720000 ms,
                            // which is at least 600000, so a marker stamped 10:12:00 is inserted
                            // at i, between them.
                            if ((messages.get(i).getTime() - messages.get(i - 1).getTime()) >= TEN_MINUTE) {
                                messages.add(i, createTimeMessage(messages.get(i)));
                            }

                        }

                    }
                }
            }
        }

        // The same list is modified in place and returned.
        return messages;
    }

    /**
     * 创建时间消息
     *
     * @param message 锚点消息
     * @return 时间消息实体
     */
    public IMMessage createTimeMessage(IMMessage message) {
        // Builds an empty NIM message carrying the given message's timestamp in that message's
        // session. It uses that session rather than mChatSession, so it works on either kind of
        // instance.
        IMMessage imMessage = MessageBuilder.createEmptyMessage(message.getSessionId(),
                message.getSessionType(), message.getTime());
        return imMessage;
    }

    /**
     * 接口回调
     */
    public interface OnLoadMsgListener {
        /**
         * Receives the page in the query's ascending order together with the anchor that was used.
         */
        void loadSuccess(List<IMMessage> result, IMMessage anchor);

        /**
         * Gets the exception message, or "code:" followed by the status number.
         */
        void loadFail(String errMsg);
    }

}
