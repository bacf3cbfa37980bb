/*
 * Turns incoming NIM messages into the text of a status-bar notification. registerObservers stores
 * a context and subscribes the observer, and each received batch goes to onMessageIncoming.
 * onMessageIncoming looks only at the batch's last message and applies the friend-request and
 * stranger notice settings from SettingManager. It then builds a "nick：content" line and hands it
 * to NotificationHelper. Text, image and audio batches with more than one message get a "[N条]"
 * prefix. Known custom attachments map to string resources, while tips and unrecognised custom
 * types produce no notification.
 */
package com.pellaria.chatroom.msg.notice;

import android.content.Context;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.DecorateAttachment;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.pellaria.chatroom.msg.custom_msg.TipsAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.manager.SettingManager;
import com.pellaria.chatroom.msg.share.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 通知栏消息推送
 */
public class NoticeMsgManager {

    /**
     * Created lazily without locking.
     */
    private static NoticeMsgManager mNoticeMsgManager;
    private Context mContext;

    public static NoticeMsgManager getInstance() {
        if (mNoticeMsgManager == null) {
            mNoticeMsgManager = new NoticeMsgManager();
        }
        return mNoticeMsgManager;
    }

    /**
     * The context is stored even when unsubscribing, and it is used later as the primary context
     * for notifications.
     */
    public void registerObservers(Context context, boolean register) {
        mContext = context;
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 消息接收观察者
     */
    private Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    onMessageIncoming(messages);
                }
            };

    private void onMessageIncoming(List<IMMessage> messages) {
        // A null batch produces no notification.
        if (messages == null) {
            return;
        }

        Context context;
        // Falls back to the NimUIKit context when a null context was registered.
        if (mContext == null) {
            context = NimUIKit.getContext();
        } else {
            context = mContext;
        }

        // count is the batch size, and it appears only in the "[N条]" prefix.
        int count = messages.size();
        // Only this last message drives the settings checks, the sender shown and the content
        // text.
        IMMessage imMessage = messages.get(messages.size() - 1);
        //好友申请
        if (imMessage.getAttachment() instanceof AddFriendAttachment) {
            // A friend-request notice setting of 0 suppresses notifications whose last message is
            // an AddFriendAttachment.
            if (SettingManager.getInstance().getFriendApplyNotice(context) == 0) {
                return;
            }
        }

        //陌生人
        if (SettingManager.getInstance().getStarangerNotice(context) == 0
                && !NIMClient.getService(FriendService.class).isMyFriend(imMessage.getFromAccount())) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        String content = imMessage.getContent();
        String nick = imMessage.getFromNick();
        // Example: three images from nick "A" give "[3条]A：[图片]", and a single image gives
        // "A：[图片]".
        if (imMessage.getMsgType() == MsgTypeEnum.image) {
            if (count > 1) {
                sb.append("[" + count + "条]" + nick + "：");
                sb.append("[图片]");
            } else {
                nick = nick + "：";
                sb.append(nick);
                sb.append("[图片]");
            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.audio) {
            if (count > 1) {
                sb.append("[" + count + "条]" + nick + "：");
                sb.append("[语音]");
            } else {
                nick = nick + "：";
                sb.append(nick);
                sb.append("[语音]");
            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            // Custom messages never get the count prefix. TipsAttachment and any unlisted
            // attachment type return without notifying.
            String tip = "";
            if (imMessage.getAttachment() instanceof AddFriendAttachment) {
                tip = context.getString(R.string.msg_add_friend_attachment);
            } else if (imMessage.getAttachment() instanceof CreateRoomAttachment) {
                tip = context.getString(R.string.msg_create_room_attachment);
            } else if (imMessage.getAttachment() instanceof DecorateAttachment) {
                tip = context.getString(R.string.msg_decorate_attachment);
            } else if (imMessage.getAttachment() instanceof TipsAttachment) {
                return;
            } else if (imMessage.getAttachment() instanceof UnionAttachment) {
                tip = context.getString(R.string.msg_union_attachment);
            } else if (imMessage.getAttachment() instanceof StickerAttachment) {
                tip = context.getString(R.string.msg_sticker_attachment);
            }else{
                return;
            }

            nick = nick + "：";
            sb.append(nick);
            sb.append(tip);
        } else {
            // Every other type uses getContent. For example, two texts whose last one reads "hi"
            // give "[2条]A：hi".
            if (count > 1) {
                sb.append("[" + count + "条]" + nick + "：");
                sb.append(content);
            } else {
                nick = nick + "：";
                sb.append(nick);
                sb.append(content);
            }
        }
        // Passing true posts or replaces the notification and never cancels it.
        new NotificationHelper(context).activeCallingNotification(imMessage, true, sb.toString());
    }
}
