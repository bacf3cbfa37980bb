// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.media.record;

/** Audio format of AudioRecorder. */
public enum RecordType {
    AAC
}
