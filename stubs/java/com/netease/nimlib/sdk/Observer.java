// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Told of one event; always called on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
