// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

import java.util.List;

/** Events of a joined channel, caused by its other members. */
public interface RtmChannelListener {

    /** All attributes of the channel, after another member changed them with notification on. */
    void onAttributesUpdated(List<RtmChannelAttribute> attributeList);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
