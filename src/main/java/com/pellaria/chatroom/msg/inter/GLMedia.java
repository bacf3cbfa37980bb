/*
 * Read-only description of a local media file, covering its location, dimensions, timing, size and
 * type.
 */
package com.pellaria.chatroom.msg.inter;

public interface GLMedia {

    String getPath();

    int getWidth();

    int getHeight();

    long getDuration();

    long getAddTime();

    long getSize();

    String getMimeType();

}
