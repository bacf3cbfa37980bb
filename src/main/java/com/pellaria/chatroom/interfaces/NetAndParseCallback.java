package com.pellaria.chatroom.interfaces;

import java.io.IOException;

/**
 * Callback of an HTTP request started with startHttp. requestCode tells the requests apart.
 */
public interface NetAndParseCallback {

    /**
     * Turns the response body into the object handed to onSuccessCallback.
     */
    Object onParseCallback(int requestCode, String json) throws IOException;

    void onSuccessCallback(int requestCode, Object result);

    void onFailureCallback(int requestCode, int errorCode, Exception e);
}
