// Stand-in for the Agora RTC SDK (not served here): only the voice-room members the app calls.
// No audio is captured or played: joining, leaving, muting, volumes and music mixing are kept
// in fields, and the event handler is told about them on the main looper. A music file plays
// 1 s per KB of its length (the stand-in's songs stand for their sound), then
// onAudioMixingFinished. Tests read the fields through the members at the end.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {

    private static final int ERR_FAILED = -1;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    /** uids handed out for joins that ask the service to pick one. */
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1);

    private static RtcEngine sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler mHandler;
    private boolean mDestroyed;

    private String mChannelName;
    private int mLocalUid;
    private int mClientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean mLocalAudioMuted;

    private int mVolumeIndicationInterval;
    private Runnable mVolumeIndicationTask;

    private String mAudioMixingFilePath;
    private boolean mAudioMixingLoopback;
    private boolean mAudioMixingPlaying;
    private int mAudioMixingVolume = 100;
    private int mPlaybackSignalVolume = 100;
    /** Plays of the music file still to come (-1 endless), the time left of this one, and its end. */
    private int mAudioMixingCycles;
    private long mAudioMixingLeftMs;
    private long mAudioMixingResumedAt;
    private Runnable mAudioMixingEnd;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * One engine per process, as with the real service. A second call before destroy() hands
     * back the same engine, now reporting to the newer handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        } else {
            sInstance.mHandler = handler;
        }
        return sInstance;
    }

    /** Leaves the channel and drops the engine; the next create() makes a new one. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance.mDestroyed = true;
            sInstance.mHandler = null;
            sInstance = null;
        }
    }

    /**
     * Joins channelName as optionalUid, or as a uid the service picks when it is 0. The handler's
     * onJoinChannelSuccess follows on the main looper.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (mChannelName != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        final String channel = channelName;
        final int uid = optionalUid != 0 ? optionalUid : NEXT_UID.getAndIncrement();
        final long start = SystemClock.elapsedRealtime();
        mChannelName = channel;
        mLocalUid = uid;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler handler;
                synchronized (RtcEngine.this) {
                    if (!channel.equals(mChannelName) || mLocalUid != uid) {
                        return;
                    }
                    handler = mHandler;
                    scheduleVolumeIndication();
                }
                if (handler != null) {
                    handler.onJoinChannelSuccess(channel, uid, (int) (SystemClock.elapsedRealtime() - start));
                }
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (mDestroyed) {
            return ERR_NOT_INITIALIZED;
        }
        mChannelName = null;
        mLocalUid = 0;
        mAudioMixingPlaying = false;
        mAudioMixingFilePath = null;
        cancelAudioMixingEnd();
        cancelVolumeIndication();
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        mClientRole = role;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    /** volume 0..400, 100 being the original level; nothing is played here, so it is only checked. */
    public synchronized int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        mPlaybackSignalVolume = volume;
        return 0;
    }

    /**
     * Reports the local volume every interval ms while in a channel; interval <= 0 stops the
     * reports. smooth is accepted and not used, there being no signal to smooth.
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth) {
        mVolumeIndicationInterval = interval;
        cancelVolumeIndication();
        if (mChannelName != null) {
            scheduleVolumeIndication();
        }
        return 0;
    }

    /**
     * Starts mixing the music file into what the local user sends (into what only the local user
     * hears when loopback). replace and cycle (the number of plays, -1 for endless) are
     * checked and not kept: with no microphone and no track length, they change nothing here.
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (TextUtils.isEmpty(filePath) || cycle == 0 || cycle < -1) {
            return ERR_INVALID_ARGUMENT;
        }
        mAudioMixingFilePath = filePath;
        mAudioMixingLoopback = loopback;
        mAudioMixingPlaying = true;
        mAudioMixingCycles = cycle;
        mAudioMixingLeftMs = trackMillis(filePath);
        scheduleAudioMixingEnd();
        return 0;
    }

    public synchronized int stopAudioMixing() {
        mAudioMixingFilePath = null;
        mAudioMixingPlaying = false;
        cancelAudioMixingEnd();
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (mAudioMixingFilePath == null) {
            return ERR_FAILED;
        }
        if (mAudioMixingEnd != null) {
            mAudioMixingLeftMs -= SystemClock.uptimeMillis() - mAudioMixingResumedAt;
        }
        mAudioMixingPlaying = false;
        cancelAudioMixingEnd();
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (mAudioMixingFilePath == null) {
            return ERR_FAILED;
        }
        if (!mAudioMixingPlaying) {
            mAudioMixingPlaying = true;
            scheduleAudioMixingEnd();
        }
        return 0;
    }

    /** volume 0..100. */
    public synchronized int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mAudioMixingVolume = volume;
        return 0;
    }

    // ---- What tests read (not in the real SDK) ----

    /** The engine of the process, or null. */
    public static synchronized RtcEngine current() {
        return sInstance;
    }

    /** The music file being mixed (also while paused), or null. */
    public synchronized String getAudioMixingFile() {
        return mAudioMixingFilePath;
    }

    public synchronized boolean isAudioMixingPlaying() {
        return mAudioMixingPlaying;
    }

    public synchronized int getAudioMixingVolume() {
        return mAudioMixingVolume;
    }

    public synchronized int getPlaybackSignalVolume() {
        return mPlaybackSignalVolume;
    }

    // ---- Music file's end ----

    private static long trackMillis(String filePath) {
        return new File(filePath).length() * 1000 / 1024;
    }

    private void scheduleAudioMixingEnd() {
        cancelAudioMixingEnd();
        if (mAudioMixingLeftMs <= 0) {
            return;
        }
        mAudioMixingResumedAt = SystemClock.uptimeMillis();
        mAudioMixingEnd = new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler handler;
                synchronized (RtcEngine.this) {
                    if (mAudioMixingEnd != this) {
                        return;
                    }
                    mAudioMixingEnd = null;
                    if (mAudioMixingCycles == -1 || --mAudioMixingCycles > 0) {
                        mAudioMixingLeftMs = trackMillis(mAudioMixingFilePath);
                        scheduleAudioMixingEnd();
                        return;
                    }
                    mAudioMixingPlaying = false;
                    mAudioMixingFilePath = null;
                    handler = mHandler;
                }
                if (handler != null) {
                    handler.onAudioMixingFinished();
                }
            }
        };
        mMainHandler.postDelayed(mAudioMixingEnd, mAudioMixingLeftMs);
    }

    private void cancelAudioMixingEnd() {
        if (mAudioMixingEnd != null) {
            mMainHandler.removeCallbacks(mAudioMixingEnd);
            mAudioMixingEnd = null;
        }
    }

    // ---- Volume reports ----

    /**
     * The only sound this engine sends is the mixed music, so the local level is the music's
     * volume; nothing while muted, listening only, paused, or mixing to the local user alone.
     */
    private int localVolume() {
        if (mLocalAudioMuted || mClientRole != Constants.CLIENT_ROLE_BROADCASTER
                || !mAudioMixingPlaying || mAudioMixingLoopback) {
            return 0;
        }
        long level = 255L * mAudioMixingVolume / 100L;
        return (int) Math.min(255L, level);
    }

    private void scheduleVolumeIndication() {
        if (mVolumeIndicationInterval <= 0 || mVolumeIndicationTask != null) {
            return;
        }
        final int interval = mVolumeIndicationInterval;
        mVolumeIndicationTask = new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler handler;
                IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                synchronized (RtcEngine.this) {
                    if (mVolumeIndicationTask != this || mChannelName == null) {
                        return;
                    }
                    handler = mHandler;
                    info.uid = 0;
                    info.volume = localVolume();
                    mMainHandler.postDelayed(this, interval);
                }
                if (handler != null) {
                    handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{info}, info.volume);
                }
            }
        };
        mMainHandler.postDelayed(mVolumeIndicationTask, interval);
    }

    private void cancelVolumeIndication() {
        if (mVolumeIndicationTask != null) {
            mMainHandler.removeCallbacks(mVolumeIndicationTask);
            mVolumeIndicationTask = null;
        }
    }
}
