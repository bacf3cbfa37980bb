// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

public interface RtmClientListener {

    /** A peer message sent to the logged-in user by peerId. */
    void onMessageReceived(RtmMessage message, String peerId);
}
