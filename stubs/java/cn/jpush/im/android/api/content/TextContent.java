// Stand-in for JMessage (JPush IM SDK) TextContent (not served here): only the members this app calls.
package cn.jpush.im.android.api.content;

/** Plain text. */
public class TextContent extends MessageContent {

    private String text;

    private TextContent() {
    }

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
