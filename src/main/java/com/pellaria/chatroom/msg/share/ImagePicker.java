/*
 * Keeps the picker option that the picker pages read, inside a lazily created singleton.
 */
package com.pellaria.chatroom.msg.share;

import com.pellaria.chatroom.msg.option.DefaultImagePickerOption;
import com.pellaria.chatroom.msg.option.ImagePickerOption;

/**
 * 选图配置：调用方先 setOption，再打开 ImageGridActivity / ImageTakeActivity，两个页面按它选图
 */
public class ImagePicker {

    private static ImagePicker sInstance;

    private ImagePickerOption mOption;

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public void setOption(ImagePickerOption option) {
        // The option stays until it is replaced, so a later caller that skips setOption gets this
        // one.
        mOption = option;
    }

    public ImagePickerOption getOption() {
        // With nothing set, falls back to the shared default instance and keeps it.
        if (mOption == null) {
            mOption = DefaultImagePickerOption.getInstance();
        }
        return mOption;
    }
}
