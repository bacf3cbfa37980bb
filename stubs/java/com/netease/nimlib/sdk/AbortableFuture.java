// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

/** A request that can be given up before it finishes. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** @return false when the request had already finished */
    boolean abort();
}
