// Stand-in for JMessage (JPush IM SDK) MessageEvent (not served here): only the members this app calls.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** A message arrived for the logged-in user. Built and posted by the in-memory server. */
public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
