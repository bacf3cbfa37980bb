/*
 * Holds the file path of one chosen image. It is Serializable, so a list of these can travel in an
 * Intent extra.
 */
package com.pellaria.chatroom.msg.module;

import java.io.Serializable;

/**
 * 选图返回的一张图片，放在 "extra_result_items" 列表里传回
 */
public class GLImage implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
