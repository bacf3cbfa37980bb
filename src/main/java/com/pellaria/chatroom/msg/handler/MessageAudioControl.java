/*
 * A singleton that plays Yunxin audio messages through BaseAudioControl. startPlayAudio checks
 * that the attachment is audio and that its local file exists. It then marks an unread incoming
 * message as read, both on the object and through MsgService, wraps the message in MessageAudio,
 * and hands it to startAudio. MessageAudio reads its duration and path from the attachment on each
 * call and identifies a message by its UUID.
 */
package com.pellaria.chatroom.msg.handler;

import android.content.Context;
import android.text.TextUtils;

import com.pellaria.chatroom.msg.base.BaseAudioControl;
import com.pellaria.chatroom.msg.inter.Playable;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 云信语音消息的播放。收到的语音播放后记为已读
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    private static MessageAudioControl sInstance;

    /**
     * Lazy and synchronized; only the first caller's context reaches the constructor, and later
     * contexts are ignored.
     */
    public static synchronized MessageAudioControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageAudioControl(context);
        }
        return sInstance;
    }

    private MessageAudioControl(Context context) {
        super(context);
    }

    @Override
    public void startPlayAudio(IMMessage message, AudioControlListener listener) {
        // Non-audio messages return silently; the listener is not told anything.
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        String path = attachment.getPath();
        MessageAudio audio = new MessageAudio(message);
        // For an empty path or a missing file, a toast is shown and onEndPlay still goes to the
        // listener, so it sees playback end even though nothing played.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            // 语音文件还没下载下来
            ToastHelper.showToast(mContext, "语音还没下载好，请稍后再试");
            if (listener != null) {
                listener.onEndPlay(audio);
            }
            return;
        }
        // Only incoming messages not yet read are changed. The read status is written before
        // playback starts, so it stays set even if playback later fails.
        if (message.getDirect() == MsgDirectionEnum.In && message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        }
        startAudio(audio, listener);
    }

    /**
     * 一条语音消息
     */
    private static class MessageAudio implements Playable {

        private final IMMessage mMessage;

        MessageAudio(IMMessage message) {
            mMessage = message;
        }

        @Override
        public long getDuration() {
            // MessageAudio is only created in startPlayAudio after the attachment type check, so
            // this cast matches that check.
            return ((AudioAttachment) mMessage.getAttachment()).getDuration();
        }

        @Override
        public String getPath() {
            return ((AudioAttachment) mMessage.getAttachment()).getPath();
        }

        @Override
        public boolean isAudioEqual(Playable inComingAudio) {
            // Two audios are equal when both are MessageAudio with the same message UUID;
            // TextUtils.equals also treats two null UUIDs as equal.
            return inComingAudio instanceof MessageAudio
                    && TextUtils.equals(mMessage.getUuid(), ((MessageAudio) inComingAudio).mMessage.getUuid());
        }
    }
}
