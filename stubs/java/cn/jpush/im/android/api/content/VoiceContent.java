// Stand-in for JMessage (JPush IM SDK) VoiceContent (not served here): only the members this app calls.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

/** A voice recording: its local file and its duration in seconds. */
public class VoiceContent extends MessageContent {

    /** Result code when the recording's file is gone. */
    public static final int ERR_FILE_NOT_FOUND = 871310;

    private String localPath;
    private int duration;

    private VoiceContent() {
    }

    public VoiceContent(File voiceFile, int duration) throws FileNotFoundException {
        if (voiceFile == null || !voiceFile.isFile()) {
            throw new FileNotFoundException("voice file not found: " + voiceFile);
        }
        this.localPath = voiceFile.getAbsolutePath();
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * The in-memory server stores media in place, so "downloading" hands back the recording's
     * file when it still exists, and reports ERR_FILE_NOT_FOUND otherwise.
     */
    public void downloadVoiceFile(Message message, DownloadCompletionCallback callback) {
        File file = localPath == null ? null : new File(localPath);
        if (callback == null) {
            return;
        }
        if (file != null && file.isFile()) {
            callback.onComplete(0, "ok", file);
        } else {
            callback.onComplete(ERR_FILE_NOT_FOUND, "voice file not found: " + localPath, null);
        }
    }
}
