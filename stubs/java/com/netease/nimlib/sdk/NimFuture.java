// Stand-in for the NetEase NIM IM SDK (not served here): only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * The future every request of this stand-in returns. The request finishes on the main thread
 * (finish), and the callback is told then, or on the main thread right after a later setCallback.
 */
public class NimFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            NimServer.get().post(this::deliver);
        }
    }

    @Override
    public boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    public boolean isAborted() {
        return aborted;
    }

    /** Records the outcome (code 200 is success) and tells the callback; ignored once aborted. */
    public void finish(int code, T result, Throwable exception) {
        if (done || aborted) {
            return;
        }
        done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        deliver();
    }

    private void deliver() {
        RequestCallback<T> cb = callback;
        if (cb == null) {
            return;
        }
        callback = null;
        if (exception != null) {
            cb.onException(exception);
        } else if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
