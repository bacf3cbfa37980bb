/*
 * Plays one Playable at a time through a single MediaPlayer. startAudio first stops whatever is
 * playing. It either ends there (same clip) or prepares a new player asynchronously. When
 * preparation finishes, playback starts, the listener is told it is ready, and progress is posted
 * every PROGRESS_INTERVAL ms on the main looper. Completion, error, a failed setup and the next
 * start all go through stopAudio. stopAudio releases the player and reports onEndPlay at most once
 * per clip. Subclasses map their own type to a Playable in startPlayAudio.
 */
package com.pellaria.chatroom.msg.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.pellaria.chatroom.msg.inter.Playable;

import java.io.IOException;

/**
 * 语音播放：同一时间只放一条，再点正在放的那条就停止。
 * 听筒模式走通话音量，否则走扬声器（媒体音量）。
 */
public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {

        /**
         * 准备好，开始播放
         */
        void onAudioControllerReady(Playable playable);

        /**
         * 播放结束（放完、出错或被停止）
         */
        void onEndPlay(Playable playable);

        /**
         * 播放进度，curPosition 为毫秒
         */
        void updatePlayingProgress(Playable playable, long curPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    protected Context mContext;
    private MediaPlayer mPlayer;
    private Playable mPlayingAudio;
    private AudioControlListener mListener;
    private boolean mEarPhoneMode;
    /**
     * Bound to the main looper, so progress callbacks run on the UI thread whichever thread
     * started playback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops re-posting itself once stopAudio has cleared the player or listener.
            if (mPlayer != null && mListener != null) {
                mListener.updatePlayingProgress(mPlayingAudio, mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context) {
        // The application context is kept when available, so the control does not hold on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * true：听筒播放；false：扬声器播放。下一次播放起生效
     */
    public void setEarPhoneModeEnable(boolean enable) {
        mEarPhoneMode = enable;
    }

    public abstract void startPlayAudio(T t, AudioControlListener listener);

    /**
     * 开始播放；点的是正在播放的同一条时只停止
     */
    protected void startAudio(Playable playable, AudioControlListener listener) {
        // Equality is checked before stopAudio clears mPlayingAudio. Play A then tap A just stops.
        // Play A then tap B stops A and starts B.
        boolean same = mPlayingAudio != null && mPlayingAudio.isAudioEqual(playable);
        stopAudio();
        if (same) {
            return;
        }
        mPlayingAudio = playable;
        mListener = listener;

        // Each start uses a fresh player. The listeners compare mp with mPlayer, so late callbacks
        // from a replaced player are ignored.
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(mEarPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mp.start();
                if (mListener != null) {
                    mListener.onAudioControllerReady(mPlayingAudio);
                }
                mHandler.post(mProgressRunnable);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mPlayer) {
                    stopAudio();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    stopAudio();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            player.setDataSource(playable.getPath());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // A bad path or state fails here. stopAudio still releases the unprepared player and
            // sends onEndPlay.
            stopAudio();
        }
    }

    /**
     * 停止并释放，告诉监听者播放结束
     */
    protected void stopAudio() {
        // Pending progress posts are removed first, so no update fires for a released player.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            // mPlayer is cleared before stop and release, so any callback from this player fails
            // the mp == mPlayer checks.
            mPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 还没准备好时 stop 会抛，直接释放
            }
            player.release();
        }
        Playable playable = mPlayingAudio;
        // Fields are copied and cleared before notifying. A listener that starts another clip from
        // onEndPlay therefore finds no leftover state.
        AudioControlListener listener = mListener;
        mPlayingAudio = null;
        mListener = null;
        if (listener != null && playable != null) {
            listener.onEndPlay(playable);
        }
    }
}
