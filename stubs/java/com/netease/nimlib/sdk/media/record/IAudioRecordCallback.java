// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

/** Told, on the main thread, how an AudioRecorder recording goes. */
public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** audioLength in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** Recording stopped at the limit (seconds); completeRecord(false) then hands over the file. */
    void onRecordReachedMaxTime(int maxTime);
}
