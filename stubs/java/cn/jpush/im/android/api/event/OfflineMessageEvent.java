// Stand-in for JMessage (JPush IM SDK) OfflineMessageEvent (not served here): only the members this app calls.
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * Messages that arrived in one conversation while its owner was logged out, posted by the
 * in-memory server right after that user logs in.
 */
public class OfflineMessageEvent {

    private final Conversation conversation;
    private final List<Message> offlineMessages;

    public OfflineMessageEvent(Conversation conversation, List<Message> offlineMessages) {
        this.conversation = conversation;
        this.offlineMessages = new ArrayList<Message>(offlineMessages);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public List<Message> getOfflineMessageList() {
        return new ArrayList<Message>(offlineMessages);
    }
}
