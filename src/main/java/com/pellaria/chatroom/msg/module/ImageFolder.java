/*
 * Describes an image directory by name, path and cover image, along with its list of GLImage
 * entries. Two folders are equal when path and name match ignoring case, whatever images they
 * hold.
 */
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

    /**
     * Starts as an empty list, so merge can append to it without a null check on this side.
     */
    public ArrayList<GLImage> images = new ArrayList<GLImage>();

    public ImageFolder() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFolder)) {
            return false;
        }

        ImageFolder other = (ImageFolder) o;
        return (this.path == null ? other.path == null : this.path.equalsIgnoreCase(other.path))
                && (this.name == null ? other.name == null : this.name.equalsIgnoreCase(other.name));
    }

    /**
     * Hashes each code point after upper- then lower-casing it, so strings that differ only in
     * case hash alike, matching equalsIgnoreCase in equals; "Ab" and "aB" both give 31*97+98 =
     * 3105, and null gives 0.
     */
    private static int foldedHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    @Override
    public int hashCode() {
        int result = foldedHash(name);
        result = 31 * result + foldedHash(path);
        return result;
    }

    public void merge(ImageFolder another) {
        if (another == null || another.images == null) {
            return;
        }

        // Appends every image of the other folder; duplicates are kept.
        images.addAll(another.images);
    }

    public ImageFolder copyPath() {
        // The copy gets an empty image list and shares the same cover object.
        ImageFolder target = new ImageFolder();
        target.name = name;
        target.path = path;
        target.cover = cover;
        return target;
    }

}
