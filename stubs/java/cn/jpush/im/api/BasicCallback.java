// Stand-in for JMessage (JPush IM SDK) BasicCallback (not served here): only the members this app calls.
package cn.jpush.im.api;

/**
 * Result of a JMessage call: code 0 means success, any other code is an error described by the
 * message. The in-memory stand-in calls it on the calling thread before the call returns.
 */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
