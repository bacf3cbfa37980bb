// Stand-in for JMessage (JPush IM SDK) DownloadCompletionCallback (not served here): only the members this app calls.
package cn.jpush.im.android.api.callback;

import java.io.File;

/** Result of a media download: code 0 with the local file, or a non-zero code and a null file. */
public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
