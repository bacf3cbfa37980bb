// Stand-in for JMessage (JPush IM SDK) ChatRoomMessageEvent (not served here): only the members this
// app calls. The app calls no chat-room API, so nothing in the stand-in raises it by itself; the
// server side (tests) may post one with JMessageServer.post.
package cn.jpush.im.android.api.event;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Message;

/** Messages that arrived in a chat room. */
public class ChatRoomMessageEvent {

    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = new ArrayList<Message>(messages);
    }

    public List<Message> getMessages() {
        return new ArrayList<Message>(messages);
    }
}
