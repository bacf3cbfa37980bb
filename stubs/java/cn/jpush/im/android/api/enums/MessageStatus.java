// Stand-in for JMessage (JPush IM SDK) MessageStatus (not served here): the constants this app uses
// (send_success, send_fail) plus the two the in-memory server needs for messages not yet sent
// (created) and messages received (receive_success).
package cn.jpush.im.android.api.enums;

/** Delivery state of a local message copy. */
public enum MessageStatus {
    created, send_success, send_fail, receive_success
}
