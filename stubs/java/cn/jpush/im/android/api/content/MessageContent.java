// Stand-in for JMessage (JPush IM SDK) MessageContent (not served here): the common type of the
// content classes this app casts Message.getContent() to, with the string extras it reads.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of all message contents. Subclasses keep only plain fields, so a Message holding them
 * survives a Gson round trip.
 */
public abstract class MessageContent {

    private Map<String, String> stringExtras = new HashMap<String, String>();

    /** Returns the extra stored under key, or null. */
    public String getStringExtra(String key) {
        return stringExtras == null ? null : stringExtras.get(key);
    }
}
