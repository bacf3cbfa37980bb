// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * One message, as the logged-in account sees it: the session id is the other account. Built by
 * MessageBuilder. When serialized (stored, or put in an Intent), a custom attachment travels as its
 * toJson(false) text and is rebuilt with the parser registered through
 * MsgService.registerCustomAttachmentParser; without a parser it reads back as null.
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final MsgDirectionEnum direct;
    private final String fromAccount;
    private final String fromNick;
    private final String content;
    private final long time;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private Map<String, Object> remoteExtension;
    private transient MsgAttachment attachment;
    private String attachJson;

    public IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     MsgDirectionEnum direct, String fromAccount, String fromNick, String content,
                     MsgAttachment attachment, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.direct = direct;
        this.fromAccount = fromAccount;
        this.fromNick = fromNick;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** Null for the empty messages of MessageBuilder.createEmptyMessage. */
    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The sender's name when the message was made. */
    public String getFromNick() {
        return fromNick;
    }

    public String getContent() {
        return content;
    }

    /** Milliseconds since the epoch. */
    public long getTime() {
        return time;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    /** Extra fields delivered to the receiver; keep the values serializable. */
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachJson = null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        if (attachment != null) {
            attachJson = attachment instanceof Serializable ? null : attachment.toJson(false);
        }
        out.defaultWriteObject();
        out.writeObject(attachment instanceof Serializable ? attachment : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        attachment = (MsgAttachment) in.readObject();
        MsgAttachmentParser parser = NimServer.get().parser();
        if (attachment == null && attachJson != null && parser != null) {
            try {
                attachment = parser.parse(attachJson);
            } catch (RuntimeException e) {
                attachment = null;
            }
        }
    }
}
