// Stand-in for the Agora RTC SDK (not served here): only the constants the voice room uses.
package io.agora.rtc;

public class Constants {

    /** A broadcaster's audio is sent to the channel. */
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    /** An audience member only listens. */
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
