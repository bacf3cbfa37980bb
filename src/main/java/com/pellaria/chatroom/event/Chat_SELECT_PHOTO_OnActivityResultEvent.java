/*
 * Mutable holder for one list of GLImage values. Its shape matches the camera variant, but it is a
 * separate type, so code can tell the two apart by class.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.msg.module.GLImage;

import java.util.ArrayList;

public class Chat_SELECT_PHOTO_OnActivityResultEvent {
    ArrayList<GLImage> images;

    public Chat_SELECT_PHOTO_OnActivityResultEvent(ArrayList<GLImage> images) {
        this.images = images;
    }

    public ArrayList<GLImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<GLImage> images) {
        this.images = images;
    }
}
