// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

/** A text message; made with RtmClient.createMessage. */
public class RtmMessage {

    private final String mText;

    RtmMessage(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
