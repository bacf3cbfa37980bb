// Stand-in for JMessage (JPush IM SDK) VideoContent (not served here): only the members this app
// calls (the thumbnail size). The app never builds video messages, so nothing here makes one.
package cn.jpush.im.android.api.content;

/** A video, known here only by its thumbnail size. */
public class VideoContent extends MessageContent {

    private int thumbWidth;
    private int thumbHeight;

    private VideoContent() {
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }
}
