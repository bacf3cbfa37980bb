// Stand-in for JMessage (JPush IM SDK) MessageDirect (not served here): only the constants this app uses.
package cn.jpush.im.android.api.enums;

/** Whether the local copy of a message was sent or received by the logged-in user. */
public enum MessageDirect {
    send, receive
}
