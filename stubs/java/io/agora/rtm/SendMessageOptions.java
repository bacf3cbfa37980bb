// Stand-in for the Agora RTM SDK (not served here): only the members the voice room uses.
package io.agora.rtm;

/** Options of a peer message. This stand-in keeps no offline messages, so it has none to set. */
public class SendMessageOptions {
}
