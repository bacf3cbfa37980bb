// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

/** Whether a channel-attribute change is announced to the channel's members. */
public class ChannelAttributeOptions {

    private final boolean mEnableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        mEnableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    public boolean getEnableNotificationToChannelMembers() {
        return mEnableNotificationToChannelMembers;
    }
}
