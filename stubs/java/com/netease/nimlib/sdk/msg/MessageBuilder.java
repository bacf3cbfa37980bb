// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Makes outgoing messages from the logged-in account to sessionId, stamped now, status sending. */
public class MessageBuilder {

    /** No uuid, only session and time: an anchor for history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(null, sessionId, sessionType, MsgTypeEnum.undef, MsgDirectionEnum.Out,
                NimServer.get().account(), null, null, null, time);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return build(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /** The pixel size is read from the file. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        return build(sessionId, sessionType, MsgTypeEnum.image, "",
                new ImageAttachment(file.getPath(), Math.max(0, bounds.outWidth), Math.max(0, bounds.outHeight)));
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        // displayName is ignored in this stub, while the NIM SDK keeps it as the image file's
        // display name.
        return createImageMessage(sessionId, sessionType, file);
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return build(sessionId, sessionType, MsgTypeEnum.audio, "", new AudioAttachment(file.getPath(), duration));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        // duration and displayName are dropped in this stub, while the NIM SDK's video attachment
        // keeps both.
        return build(sessionId, sessionType, MsgTypeEnum.video, "", new VideoAttachment(file.getPath(), width, height));
    }

    /** content is the text shown where the attachment cannot be (recent list, notifications). */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        // config is ignored in this stub, while the NIM SDK applies its options to the message.
        return build(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    private static IMMessage build(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content,
                                   MsgAttachment attachment) {
        NimServer server = NimServer.get();
        String me = server.account();
        return new IMMessage(NimServer.newUuid(), sessionId, sessionType, type, MsgDirectionEnum.Out, me,
                me == null ? null : server.nameOf(me), content, attachment, System.currentTimeMillis());
    }
}
