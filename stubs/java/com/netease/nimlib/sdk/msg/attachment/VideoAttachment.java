// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** A video file with its frame size. */
public class VideoAttachment extends SizedFileAttachment {

    public VideoAttachment(String path, int width, int height) {
        super(path, width, height);
    }
}
