// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** An image file with its pixel size. */
public class ImageAttachment extends SizedFileAttachment {

    public ImageAttachment(String path, int width, int height) {
        super(path, width, height);
    }
}
