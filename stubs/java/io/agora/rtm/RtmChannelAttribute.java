// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

/** One key/value attribute of a channel. */
public class RtmChannelAttribute {

    private final String mKey;
    private final String mValue;

    public RtmChannelAttribute(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
