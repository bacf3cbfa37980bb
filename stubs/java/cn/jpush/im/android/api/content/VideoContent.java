// Stand-in for JMessage (JPush IM SDK) VideoContent (not served here): only the members this app
// calls (the thumbnail size). The app never builds video messages; the constructor lets the
// server side (tests) deliver one.
package cn.jpush.im.android.api.content;

/** A video, known here only by its thumbnail size. */
public class VideoContent extends MessageContent {

    private int thumbWidth;
    private int thumbHeight;

    private VideoContent() {
    }

    public VideoContent(int thumbWidth, int thumbHeight) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }
}
