// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

/** A request under way; its callback is told the outcome. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
