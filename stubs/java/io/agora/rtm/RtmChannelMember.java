// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

/** A user in a channel. */
public class RtmChannelMember {

    private final String mUserId;

    RtmChannelMember(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
