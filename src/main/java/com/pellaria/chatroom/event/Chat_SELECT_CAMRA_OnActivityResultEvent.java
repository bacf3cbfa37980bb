/*
 * Mutable holder for one list of GLImage values. The list is set by the constructor or the setter,
 * and the getter returns that same reference, not a copy.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.msg.module.GLImage;

import java.util.ArrayList;

public class Chat_SELECT_CAMRA_OnActivityResultEvent {
    ArrayList<GLImage> images;

    public Chat_SELECT_CAMRA_OnActivityResultEvent(ArrayList<GLImage> images) {
        this.images = images;
    }

    public ArrayList<GLImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<GLImage> images) {
        this.images = images;
    }
}
