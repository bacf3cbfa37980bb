// Stand-in for JMessage (JPush IM SDK) Message (not served here): only the members this app calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * One user's copy of a message in a one-to-one chat (sender and receiver each hold their own copy,
 * with its own id). All state is in plain fields and the content sits in a field of its concrete
 * type, so `new Gson().toJson(message)` and `fromJson(json, Message.class)` give back an equal
 * message; the send callback is transient and is not carried over.
 */
public class Message {

    int id;
    /** The user whose copy this is. */
    String ownerID;
    /** The other user of the conversation. */
    String targetID;
    String targetAppKey;
    ConversationType targetType;
    MessageDirect direct;
    MessageStatus status;
    ContentType contentType;
    long createTime;
    boolean haveRead;
    /** The other user's profile when the message was made; used if that user is gone. */
    UserInfo targetInfo;

    private TextContent textContent;
    private ImageContent imageContent;
    private VoiceContent voiceContent;
    private VideoContent videoContent;
    private CustomContent customContent;

    transient BasicCallback onSendCompleteCallback;

    Message() {
    }

    void setContent(MessageContent content) {
        textContent = null;
        imageContent = null;
        voiceContent = null;
        videoContent = null;
        customContent = null;
        if (content instanceof TextContent) {
            textContent = (TextContent) content;
            contentType = ContentType.text;
        } else if (content instanceof ImageContent) {
            imageContent = (ImageContent) content;
            contentType = ContentType.image;
        } else if (content instanceof VoiceContent) {
            voiceContent = (VoiceContent) content;
            contentType = ContentType.voice;
        } else if (content instanceof VideoContent) {
            videoContent = (VideoContent) content;
            contentType = ContentType.video;
        } else if (content instanceof CustomContent) {
            customContent = (CustomContent) content;
            contentType = ContentType.custom;
        } else {
            throw new IllegalArgumentException("unsupported content: " + content);
        }
    }

    /** The content, of the class matching getContentType(). */
    public MessageContent getContent() {
        if (contentType == null) {
            return null;
        }
        switch (contentType) {
            case text:
                return textContent;
            case image:
                return imageContent;
            case voice:
                return voiceContent;
            case video:
                return videoContent;
            case custom:
                return customContent;
            default:
                return null;
        }
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    /** Username of the other user of the conversation. */
    public String getTargetID() {
        return targetID;
    }

    /** The other user's profile (a UserInfo): the server's current one, else the one kept here. */
    public Object getTargetInfo() {
        UserInfo current = JMessageServer.get().userInfoFor(ownerID, targetID);
        return current != null ? current : targetInfo;
    }

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Marks a received message read. Sent messages answer with an error code. */
    public void setHaveRead(BasicCallback callback) {
        int code;
        synchronized (JMessageServer.get()) {
            if (direct == MessageDirect.receive) {
                haveRead = true;
                code = JMessageServer.OK;
            } else {
                code = JMessageServer.ERR_BAD_STATE;
            }
        }
        if (callback != null) {
            callback.gotResult(code, JMessageServer.describe(code));
        }
    }

    /** Called with the result when this message is sent. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }
}
