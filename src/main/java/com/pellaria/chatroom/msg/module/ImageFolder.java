package com.pellaria.chatroom.msg.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 目录类
 */
public class ImageFolder implements Serializable {

    public String name;
    public String path;
    public GLImage cover;

    public ArrayList<GLImage> images = new ArrayList<GLImage>();

    public ImageFolder() {
    }

    /**
     * Folders are equal when both path and name match, ignoring case. Cover and images are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFolder)) {
            return false;
        }

        ImageFolder other = (ImageFolder) o;
        return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    /**
     * Appends the other folder's images, duplicates included. Name, path and cover stay unchanged.
     * A null folder or null image list does nothing.
     */
    public void merge(ImageFolder another) {
        if (another == null || another.images == null) {
            return;
        }

        images.addAll(another.images);
    }

    /**
     * Copies name, path and cover but starts with an empty image list. The cover object is shared,
     * not cloned.
     */
    public ImageFolder copyPath() {
        ImageFolder target = new ImageFolder();
        target.name = name;
        target.path = path;
        target.cover = cover;
        return target;
    }

}
