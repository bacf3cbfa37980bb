/*
 * Receives the prepared image file and whether it is sent as the original.
 */
package com.pellaria.chatroom.msg.inter;

import java.io.File;

public interface SendImageCallBack {

    void sendImage(File file, boolean isOrig);
}
