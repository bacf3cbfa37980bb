// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Settings handed to NIMClient.init. */
public class SDKOptions {
    /** Folder for attachments, recordings and thumbnails; the app's cache folder when null. */
    public String sdkStorageRootPath;
    /** Kept for notifications; this stand-in shows none of its own. */
    public UserInfoProvider userInfoProvider;
    /** Download audio files and image thumbnails of incoming messages as they arrive. */
    public boolean preloadAttach = true;
    /** Longest edge, in pixels, of downloaded image thumbnails; 350 when not above 0. */
    public int thumbnailSize;
}
