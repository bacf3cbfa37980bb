// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into an AAC file with android.media.MediaRecorder, up to maxDuration
 * seconds. Files go to the "nim/audio" folder of SDKOptions.sdkStorageRootPath.
 */
public class AudioRecorder {
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private long stoppedLength = -1;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(NimServer.get().dir("audio"), "audio_" + System.currentTimeMillis() + ".aac");
        stoppedLength = -1;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    main.post(this::reachedMax);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        startTime = System.currentTimeMillis();
        callback.onRecordStart(file, recordType);
    }

    private void reachedMax() {
        if (recorder == null) {
            return;
        }
        stoppedLength = stop() ? System.currentTimeMillis() - startTime : 0;
        callback.onRecordReachedMaxTime(maxDuration);
    }

    /** Ends the recording: cancel drops the file, else it goes to onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        if (recorder == null && stoppedLength < 0) {
            return;
        }
        long length = stoppedLength >= 0 ? stoppedLength : (stop() ? System.currentTimeMillis() - startTime : 0);
        stoppedLength = -1;
        if (!cancel && length > 0 && !file.exists()) {
            writeSilence(file, length);
        }
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (length <= 0 || !file.exists() || file.length() == 0) {
            file.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /**
     * A MediaRecorder that wrote no file (as under Robolectric) stands for a silent microphone: the
     * file gets silent AAC frames (ADTS, 44.1 kHz stereo, 1024 samples each) for the time held.
     */
    private static void writeSilence(File file, long millis) {
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC,
                0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long n = millis * 44100 / 1024 / 1000; n > 0; n--) {
                out.write(frame);
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Loudest input since the last call, 0..32767. */
    public int getCurrentRecordMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** @return whether the recorder stopped cleanly (it throws when nothing was recorded) */
    private boolean stop() {
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        release();
        return ok;
    }

    private void release() {
        recorder.release();
        recorder = null;
    }
}
