/*
 * Mutable holder for one MicFaceModel reference, set by the constructor or setter and returned as
 * is.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.MicFaceModel;

public class SendMicFaceEvent {
    MicFaceModel faceModel;

    public SendMicFaceEvent(MicFaceModel faceModel) {
        this.faceModel = faceModel;
    }

    public MicFaceModel getFaceModel() {
        return faceModel;
    }

    public void setFaceModel(MicFaceModel faceModel) {
        this.faceModel = faceModel;
    }

}
