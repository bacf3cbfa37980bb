// Stand-in for JMessage (JPush IM SDK) Conversation (not served here): only the members this app calls.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;

/**
 * One user's side of a one-to-one chat, kept by JMessageServer: that user's copies of the
 * messages, oldest first, and how many received messages are unread.
 */
public class Conversation {

    final String ownerID;
    final String targetID;
    final String targetAppKey;
    final List<Message> messages = new ArrayList<Message>();
    int unReadMsgCnt;

    Conversation(String ownerID, String targetID, String targetAppKey) {
        this.ownerID = ownerID;
        this.targetID = targetID;
        this.targetAppKey = targetAppKey;
    }

    /**
     * The logged-in user's conversation with username, created when missing. Null when no one is
     * logged in. The in-memory server hosts one app, so appKey does not select anything.
     */
    public static Conversation createSingleConversation(String username, String appKey) {
        JMessageServer server = JMessageServer.get();
        return server.createConversation(server.getCurrentUser(), username);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    /** The other user's profile (a UserInfo), or null if that user is not registered. */
    public Object getTargetInfo() {
        return JMessageServer.get().userInfoFor(ownerID, targetID);
    }

    /** A new list of this conversation's messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (JMessageServer.get()) {
            return new ArrayList<Message>(messages);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (JMessageServer.get()) {
            return unReadMsgCnt;
        }
    }

    /** Sets the unread count; false (and no change) for a negative count. */
    public boolean setUnReadMessageCnt(int count) {
        if (count < 0) {
            return false;
        }
        synchronized (JMessageServer.get()) {
            unReadMsgCnt = count;
        }
        return true;
    }
}
