// Stand-in for the Agora RTC SDK (not served here): only the callbacks the voice room uses.
package io.agora.rtc;

/**
 * Receives the engine's events on the main thread. Every callback does nothing unless
 * overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** One speaker in a volume report. uid 0 is the local user. volume is 0..255. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /** The music file of startAudioMixing has played its last cycle. */
    public void onAudioMixingFinished() {
    }
}
