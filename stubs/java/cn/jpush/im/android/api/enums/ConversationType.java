// Stand-in for JMessage (JPush IM SDK) ConversationType (not served here): only the constants this app uses.
package cn.jpush.im.android.api.enums;

/** Kind of conversation; only one-to-one chats exist in the stand-in. */
public enum ConversationType {
    single
}
