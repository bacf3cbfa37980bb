// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A file sent with a message: the local path (null on the receiving side until downloaded), the
 * server url (set once uploaded) and, for images, a downloaded thumbnail.
 */
public class FileAttachment implements MsgAttachment, Serializable {
    private String path;
    private String thumbPath;
    private String url;
    private final String extension;

    public FileAttachment(String path) {
        this.path = path;
        int dot = path == null ? -1 : path.lastIndexOf('.');
        this.extension = dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** File name extension without the dot, lower case; "" when none. */
    public String getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send) {
                json.put("path", path);
                json.put("thumbPath", thumbPath);
            }
            json.put("url", url);
            json.put("ext", extension);
            putExtra(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Adds the subclass's own fields to toJson. */
    protected void putExtra(JSONObject json) throws JSONException {
    }
}
