// Stand-in for JMessage (JPush IM SDK) CustomContent (not served here): only the members this app calls.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

/** A map of string values chosen by the app (here: custom_type, roomId, friendState ...). */
public class CustomContent extends MessageContent {

    private Map<String, String> stringValues = new HashMap<String, String>();

    public CustomContent() {
    }

    /** Adds all the given values, replacing those with the same keys. */
    public void setAllValues(Map<? extends String, ? extends String> values) {
        if (values != null) {
            stringValues.putAll(values);
        }
    }

    /** The content's own map: changes made to it change the message. */
    public Map<String, String> getAllStringValues() {
        return stringValues;
    }
}
