/*
 * Lists the subfolders for message files. Each path ends with "/", so FileUtil can append a file
 * name directly.
 */
package com.pellaria.chatroom.msg.share;

/**
 * 消息文件的存放目录，在消息根目录（AppStorege.getMsgRootPath）下
 */
public enum StorageType {
    TYPE_IMAGE("image/");

    private final String mStoragePath;

    StorageType(String storagePath) {
        mStoragePath = storagePath;
    }

    public String getStoragePath() {
        return mStoragePath;
    }
}
