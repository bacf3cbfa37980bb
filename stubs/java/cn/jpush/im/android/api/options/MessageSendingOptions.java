// Stand-in for JMessage (JPush IM SDK) MessageSendingOptions (not served here): only the members
// this app calls (the default constructor; the app sets no option).
package cn.jpush.im.android.api.options;

/** Options for one send. The app only uses the defaults, which the in-memory server applies. */
public class MessageSendingOptions {

    public MessageSendingOptions() {
    }
}
