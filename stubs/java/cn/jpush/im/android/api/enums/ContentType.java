// Stand-in for JMessage (JPush IM SDK) ContentType (not served here): only the constants this app uses.
package cn.jpush.im.android.api.enums;

/** Kind of content a message carries. */
public enum ContentType {
    text, image, voice, video, location, custom
}
